/*
 * Holds what one tab shows: its state, selection, icon, title and optional details.
 */
package app.menu.composable

data class JetTabData(
    val tabState: TabState,
    val isSelected: Boolean,
    val iconResId: Int,
    val title: String,
    val details: String?,
)
