package app.dropdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Contract for resolving color states for Field components.
 *
 * Defines a strictly typed API with compile-time safe access to Field styling parameters.
 *
 * ## Color Categories
 * - **Background**: Field container background colors
 * - **Content**: Text and interactive element colors
 * - **Border**: Field border colors
 * - **Label**: Label text colors
 * - **Icon**: Icon colors
 */
interface FieldColors {
    /**
     * Resolves the background color for the given enabled state.
     *
     * @param enabled Whether the field is in enabled state
     * @return Resolved [State] of [Color] for the field background
     */
    @Composable
    fun getBackgroundColor(enabled: Boolean): State<Color>

    /**
     * Resolves the content color for the given enabled state.
     *
     * Content includes text and interactive elements like the trailing icon.
     *
     * @param enabled Whether the field is in enabled state
     * @return Resolved [State] of [Color] for content elements
     */
    @Composable
    fun getContentColor(enabled: Boolean): State<Color>

    /**
     * Resolves the border color for the given enabled state.
     *
     * @param enabled Whether the field is in enabled state
     * @return Resolved [State] of [Color] for the field border
     */
    @Composable
    fun getBorderColor(enabled: Boolean): State<Color>

    /**
     * Resolves the label color for the given enabled state.
     *
     * @param enabled Whether the field is in enabled state
     * @return Resolved [State] of [Color] for the label text
     */
    @Composable
    fun getLabelColor(enabled: Boolean): State<Color>

    /**
     * Resolves the icon color for the given enabled state.
     *
     * @param enabled Whether the field is in enabled state
     * @return Resolved [State] of [Color] for the trailing icon
     */
    @Composable
    fun getIconColor(enabled: Boolean): State<Color>
}
