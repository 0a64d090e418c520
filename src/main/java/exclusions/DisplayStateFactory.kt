/*
 * Builds fixed display states for the three-item exclusion list. Each success state starts from
 * createDefaultItems and replaces one slot, at the index getItemIndex gives its type, with an item
 * selected both locally and by the backend. Editable states keep every item enabled, and
 * non-editable ones disable every item. None of the states is updating or shows the confirmation.
 */
package exclusions

import app.alcohol.exclusion.DisplayState
import app.alcohol.exclusion.ExclusionState
import utilities.compose.wrapList

object DisplayStateFactory {
    /**
     * Item 0 is selected and matches the backend, and it has no subtitle; no other item is
     * selected, so neither dispatcher finds a changed item in this state.
     */
    fun createItemZeroOnlyState() = DisplayState.Success(
        items = wrapList(
            createDefaultItems().apply {
                set(
                    0,
                    ExclusionState.NotExcluded(
                        isSelectedByBackend = true,
                        isSelected = true,
                        isEnabled = true,
                        title = ExclusionItemTitles.notExcluded(),
                        subtitle = null,
                    ),
                )
            },
        ),
        isEditable = true,
        isUpdating = false,
        showConfirmation = false,
    )

    /**
     * Same as createItemZeroOnlyState, except that item 0 carries the not-excluded subtitle.
     */
    fun createItemZeroRestrictedState() = DisplayState.Success(
        items = wrapList(
            createDefaultItems().apply {
                set(
                    0,
                    ExclusionState.NotExcluded(
                        isSelectedByBackend = true,
                        isSelected = true,
                        isEnabled = true,
                        title = ExclusionItemTitles.notExcluded(),
                        subtitle = ExclusionItemTitles.notExcludedSubtitle(),
                    ),
                )
            },
        ),
        isEditable = true,
        isUpdating = false,
        showConfirmation = false,
    )

    /**
     * Replaces slot 1 with an expired temporary exclusion that the backend selected. Because it
     * has expired, ConfirmationDispatcher calls requireConfirmationAction for it, even though
     * isSelected equals isSelectedByBackend.
     */
    fun createItemZeroEnabledState() = DisplayState.Success(
        items = wrapList(
            createDefaultItems().apply {
                set(
                    1,
                    ExclusionState.TemporaryExcluded(
                        isSelectedByBackend = true,
                        isSelected = true,
                        isEnabled = true,
                        title = ExclusionItemTitles.temporaryExcluded(),
                        subtitle = null,
                        isExclusionExpired = true,
                    ),
                )
            },
        ),
        isEditable = true,
        isUpdating = false,
        showConfirmation = false,
    )

    /**
     * Permanent exclusion in slot 2, with every item disabled and the list not editable, so
     * neither dispatcher matches any item.
     */
    fun createItemTwoState() = DisplayState.Success(
        items = wrapList(
            createDefaultItems(
                isEnabled = false,
            ).apply {
                set(
                    2,
                    ExclusionState.PermanentlyExcluded(
                        isSelectedByBackend = true,
                        isSelected = true,
                        isEnabled = false,
                        title = ExclusionItemTitles.permanentlyExcluded(),
                    ),
                )
            },
        ),
        isEditable = false,
        isUpdating = false,
        showConfirmation = false,
    )

    /**
     * Active temporary exclusion in slot 1, with a subtitle built from the formatted remaining
     * time. The whole list is disabled and not editable.
     */
    fun createTimeRemainingState(timeToEndFormatted: String) = DisplayState.Success(
        items = wrapList(
            createDefaultItems(
                isEnabled = false,
            ).apply {
                set(
                    1,
                    ExclusionState.TemporaryExcluded(
                        isSelectedByBackend = true,
                        isSelected = true,
                        isEnabled = false,
                        title = ExclusionItemTitles.temporaryExcluded(),
                        subtitle = ExclusionItemTitles.temporaryExcludedSubtitle(timeToEndFormatted),
                        isExclusionExpired = false,
                    ),
                )
            },
        ),
        isEditable = false,
        isUpdating = false,
        showConfirmation = false,
    )

    /**
     * Returns DisplayState.Empty, not Success, holding the three default items all disabled and
     * unselected. GetExclusionsState uses it in its load-retry action.
     */
    fun createEmptyState() = DisplayState.Empty(
        items = wrapList(
            createDefaultItems(
                isEnabled = false,
            ),
        ),
        isEditable = false,
        isUpdating = false,
        showConfirmation = false,
    )
}
