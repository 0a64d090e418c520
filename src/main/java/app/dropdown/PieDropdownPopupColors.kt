package app.dropdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Effective implementation of [PopupColors].
 *
 * Provides a single color that is applied uniformly to both selected and unselected menu items.
 *
 * ## Color Mapping
 *
 * ### Menu Items
 * | Property       | Theme Color                       |
 * |----------------|-----------------------------------|
 * | `menuItemColor`| `AppTheme.colors.contentSubtle`   |
 *
 * @param menuItemColor The color applied to dropdown menu item text.
 */
internal data class PieDropdownPopupColors(
    private val menuItemColor: Color,
) : PopupColors {

    /**
     * The same color is used for selected and unselected items; selection is shown only through
     * the text style.
     */
    @Composable
    override fun getMenuItemColor(): State<Color> =
        rememberUpdatedState(menuItemColor)
}
