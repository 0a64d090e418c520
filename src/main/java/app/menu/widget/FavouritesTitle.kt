/*
 * Renders a name and a calories string as one Text, styled as two spans. The name uses the
 * subheading size, weight and style, and the calories use the caption ones. In dark mode both
 * spans use the inverse content color.
 */
package app.menu.widget

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.theme.AppTheme

@Composable
fun FavouritesTitle(nameText: String, caloriesText: String, isDark: Boolean) {
    // Only in light mode do the two spans differ in color: default for the name and subdued for
    // the calories.
    val nameColor = if (isDark) AppTheme.colors.contentInverse else AppTheme.colors.contentDefault
    val caloriesColor = if (isDark) AppTheme.colors.contentInverse else AppTheme.colors.contentSubdued

    // Both spans sit in one annotated string, so caloriesText follows nameText directly with no
    // separator; any space or line break must come from the caller's strings.
    Text(buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = nameColor,
                fontSize = AppTheme.typography.subheading.fontSize,
                fontWeight = AppTheme.typography.subheading.fontWeight,
                fontStyle = AppTheme.typography.subheading.fontStyle
            )
        ) {
            append(nameText)
        }
        withStyle(
            style = SpanStyle(
                color = caloriesColor,
                fontSize = AppTheme.typography.caption.fontSize,
                fontWeight = AppTheme.typography.caption.fontWeight,
                fontStyle = AppTheme.typography.caption.fontStyle
            )
        ) {
            append(caloriesText)
        }
    })
}
