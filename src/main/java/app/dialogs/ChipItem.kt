/*
 * Chip data: id, text, optional icon of any type, selected and enabled flags, optional close
 * callback.
 */
package app.dialogs

data class ChipItem<ICON_TYPE>(
    val id: String,
    val text: String,
    val icon: ICON_TYPE? = null,
    val isSelected: Boolean = false,
    val isEnabled: Boolean = true,
    val closeAction: (() -> Unit)? = null,
    val closeActionContentDescription: String? = null
)
