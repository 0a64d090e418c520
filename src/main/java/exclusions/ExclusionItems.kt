/*
 * Fixes the order of the exclusion list. createDefaultItems places NotExcluded, TemporaryExcluded
 * and PermanentlyExcluded at indexes 0, 1 and 2, which are the indexes getItemIndex returns for
 * each type.
 */
package exclusions

import app.alcohol.exclusion.ExclusionState

fun ExclusionState.getItemIndex(): Int =
    when (this) {
        is ExclusionState.NotExcluded -> 0
        is ExclusionState.TemporaryExcluded -> 1
        is ExclusionState.PermanentlyExcluded -> 2
    }

/**
 * Returns a new mutable list on every call, so callers can replace slots with set. All three items
 * start unselected both locally and by the backend, and they share one enabled flag.
 */
fun createDefaultItems(isEnabled: Boolean = true): MutableList<ExclusionState> = mutableListOf(
    ExclusionState.NotExcluded(
        isSelectedByBackend = false,
        isSelected = false,
        isEnabled = isEnabled,
        title = ExclusionItemTitles.notExcluded(),
        subtitle = null,
    ),
    ExclusionState.TemporaryExcluded(
        isSelectedByBackend = false,
        isSelected = false,
        isEnabled = isEnabled,
        title = ExclusionItemTitles.temporaryExcluded(),
        subtitle = null,
    ),
    ExclusionState.PermanentlyExcluded(
        isSelectedByBackend = false,
        isSelected = false,
        isEnabled = isEnabled,
        title = ExclusionItemTitles.permanentlyExcluded(),
    ),
)
