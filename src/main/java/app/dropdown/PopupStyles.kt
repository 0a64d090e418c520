package app.dropdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * Contract for resolving text styles for Popup components.
 *
 * Defines a strictly typed API with compile-time safe access to Popup styling parameters.
 *
 * ## Style Categories
 * - **Menu Items**: Text styles for dropdown menu items (selected/unselected)
 */
interface PopupStyles {
    /**
     * Resolves the text style for menu items based on selection state.
     *
     * @param selected Whether the menu item is currently selected
     * @return Resolved [State] of [TextStyle] for menu item text
     */
    @Composable
    fun getMenuItemStyle(selected: Boolean): State<TextStyle>
}
