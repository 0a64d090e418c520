package app.dropdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * Effective implementation of [PopupStyles].
 *
 * ## Typography Mapping
 *
 * ### Selected Menu Item Style
 * | Property       | Typography Token                   |
 * |----------------|------------------------------------|
 * | content        | `AppTheme.typography.bodySelected` |
 *
 * ### Unselected Menu Item Style
 * | Property       | Typography Token                   |
 * |----------------|------------------------------------|
 * | content        | `AppTheme.typography.body`         |
 *
 */
internal data class PieDropdownPopupTextStyles(
    private val menuItemStyle: TextStyle,
    private val selectedMenuItemStyle: TextStyle,
) : PopupStyles {

    /**
     * Because the State sits at one call site, flipping selected swaps the style in place instead
     * of creating a new State.
     */
    @Composable
    override fun getMenuItemStyle(selected: Boolean): State<TextStyle> =
        rememberUpdatedState(if (selected) selectedMenuItemStyle else menuItemStyle)
}
