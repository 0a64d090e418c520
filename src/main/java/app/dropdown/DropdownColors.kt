package app.dropdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Contract for resolving color states for Dropdown components.
 *
 * Defines a strictly typed API with compile-time safe access to Dropdown styling parameters.
 *
 * ## Color Categories
 * - **Menu Items**: Text colors for dropdown menu items (selected/unselected)
 * - **Border**: Dropdown border colors
 * - **Content**: Text and icon colors for the dropdown field
 * - **Label**: Label text colors
 */
interface DropdownColors {
    /**
     * Resolves the text color for menu items based on enabled and selection state.
     *
     * @param enabled Whether the dropdown is in enabled state
     * @param selected Whether the menu item is currently selected
     * @return Resolved [State] of [Color] for menu item text
     */
    @Composable
    fun getMenuItemColor(enabled: Boolean, selected: Boolean): State<Color>

    /**
     * Resolves the text color for the selected menu item.
     *
     * @param enabled Whether the dropdown is in enabled state
     * @param selected Whether the menu item is currently selected
     * @return Resolved [State] of [Color] for the selected menu item text
     */
    @Composable
    fun getSelectedMenuItemColor(enabled: Boolean, selected: Boolean): State<Color>

    /**
     * Resolves the border color for the given enabled state.
     *
     * @param enabled Whether the dropdown is in enabled state
     * @return Resolved [State] of [Color] for the dropdown border
     */
    @Composable
    fun getBorderColor(enabled: Boolean): State<Color>

    /**
     * Resolves the content color for the given enabled state.
     *
     * Content includes text and interactive elements like the trailing icon.
     *
     * @param enabled Whether the dropdown is in enabled state
     * @return Resolved [State] of [Color] for content elements
     */
    @Composable
    fun getContentColor(enabled: Boolean): State<Color>

    /**
     * Resolves the label color for the given enabled state.
     *
     * @param enabled Whether the dropdown is in enabled state
     * @return Resolved [State] of [Color] for the label text
     */
    @Composable
    fun getLabelColor(enabled: Boolean): State<Color>
}
