package app.dropdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * Effective implementation of [FieldStyles].
 *
 * ## Typography Mapping
 *
 * ### Label Style
 * | Property       | Typography Token              |
 * |----------------|-------------------------------|
 * | content        | `AppTheme.typography.label`   |
 *
 * ### Content Style
 * | Property       | Typography Token              |
 * |----------------|-------------------------------|
 * | content        | `AppTheme.typography.body`    |
 *
 */
internal data class PieDropdownFieldTextStyles(
    private val contentStyle: TextStyle,
    private val labelStyle: TextStyle,
) : FieldStyles {

    /**
     * Label and content styles do not depend on any enabled or error state, so each getter returns
     * a single fixed style.
     */
    @Composable
    override fun getLabelStyle(): State<TextStyle> =
        rememberUpdatedState(labelStyle)

    /**
     * Holds the body style passed in at construction; readers see a new value after recomposition.
     */
    @Composable
    override fun getContentStyle(): State<TextStyle> =
        rememberUpdatedState(contentStyle)
}
