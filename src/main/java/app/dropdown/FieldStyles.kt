package app.dropdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * Contract for resolving text styles for Field components.
 *
 * Defines a strictly typed API with compile-time safe access to Field styling parameters.
 *
 * ## Style Categories
 * - **Content**: Text content within the field (placeholder and value)
 * - **Label**: Field label text
 */
interface FieldStyles {
    /**
     * Resolves the text style for the field label.
     *
     * @return Resolved [State] of [TextStyle] for the label
     */
    @Composable
    fun getLabelStyle(): State<TextStyle>

    /**
     * Resolves the text style for field content.
     *
     * Content includes both placeholder text and the input value.
     *
     * @return Resolved [State] of [TextStyle] for content elements
     */
    @Composable
    fun getContentStyle(): State<TextStyle>
}
