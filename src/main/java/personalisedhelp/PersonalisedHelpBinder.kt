package personalisedhelp

import helpactions.HelpCustomisation
import helpview.PersonalisedHelpView
import viewstate.PersonalisedHelpState

/**
 * Shows a [PersonalisedHelpState] in the help panel: the order's actions (replacing those shown
 * before), nothing to show, or the error. [onCustomisation] carries out a customisation's action
 * at once; the consumer-help customisation of this version gives its immediate action as a flow
 * step, which no state here carries.
 */
class PersonalisedHelpBinder(
    private val view: PersonalisedHelpView,
    private val onCustomisation: (HelpCustomisation) -> Unit,
) {
    fun bind(state: PersonalisedHelpState) {
        when (state) {
            is PersonalisedHelpState.Actions -> {
                view.clearActionButtons()
                view.showActionButtons(state.actions)
                view.showExpandableContent()
            }
            PersonalisedHelpState.NothingToShow -> view.onNothingToShow()
            PersonalisedHelpState.Error -> view.showErrorState()
        }
    }
}
