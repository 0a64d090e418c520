/*
 * Builds the field's TextFieldColors, where only the leading icon and placeholder colours differ
 * from Material's defaults.
 */
package app.design.textfield

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The colours of [app.design.AppTextField]: the icon and placeholder colours its callers set, enabled or not. */
object AppTextFieldDefaults {

    /**
     * Each disabled colour is derived from its enabled one by replacing its alpha with
     * ContentAlpha.disabled. So a caller who passes only leadingIconColor also changes the
     * disabled icon colour, and the IconOpacity alpha is dropped in that case.
     */
    @Composable
    fun colors(
        leadingIconColor: Color = MaterialTheme.colors.onSurface.copy(alpha = TextFieldDefaults.IconOpacity),
        placeholderColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        disabledLeadingIconColor: Color = leadingIconColor.copy(alpha = ContentAlpha.disabled),
        disabledPlaceholderColor: Color = placeholderColor.copy(alpha = ContentAlpha.disabled),
    ): TextFieldColors = TextFieldDefaults.textFieldColors(
        leadingIconColor = leadingIconColor,
        disabledLeadingIconColor = disabledLeadingIconColor,
        placeholderColor = placeholderColor,
        disabledPlaceholderColor = disabledPlaceholderColor,
    )
}
