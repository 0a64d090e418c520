package app.alcohol.exclusion

import utilities.compose.ImmutableList

/**
 * What the alcohol exclusion screen shows: the three exclusion items with their flags, the empty
 * list shown while loading, or an error that carries the retry to run.
 */
sealed class DisplayState {

    data class Success(
        val items: ImmutableList<ExclusionState>,
        val isEditable: Boolean,
        val isUpdating: Boolean,
        val showConfirmation: Boolean,
    ) : DisplayState()

    data class Empty(
        val items: ImmutableList<ExclusionState>,
        val isEditable: Boolean,
        val isUpdating: Boolean,
        val showConfirmation: Boolean,
    ) : DisplayState()

    data class Error(val retryAction: ExclusionAction.Retry) : DisplayState()
}
