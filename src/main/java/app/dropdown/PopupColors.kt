package app.dropdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Contract for resolving color states for Popup components.
 *
 * Defines a strictly typed API with compile-time safe access to Popup styling parameters.
 *
 * ## Color Categories
 * - **Menu Items**: Primary text color for dropdown menu items
 */
interface PopupColors {
    /**
     * Resolves the color for menu item text.
     *
     * @return Resolved [State] of [Color] for menu item text
     */
    @Composable
    fun getMenuItemColor(): State<Color>
}
