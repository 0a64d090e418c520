/*
 * Action states for the article viewer. Error still carries a fallback list of actions.
 */
package app.helpcentre.article

import app.display.HelpAction

sealed class ViewerActionsState {
    object Loading : ViewerActionsState()
    data class Error(val actions: List<HelpAction>) : ViewerActionsState()
    data class Success(val actions: List<HelpAction>) : ViewerActionsState()
}
