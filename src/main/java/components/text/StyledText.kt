/*
 * Parses text as HTML with AnnotatedString.fromHtml on every composition. It hands the result to a
 * Material Text with the given style and modifier, and a color that defaults to the theme's
 * textDefault.
 */
package components.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import app.theme.JetTheme

/**
 * Text whose simple markup (bold, italic, links) is drawn as styled spans.
 */
@Composable
fun StyledText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = JetTheme.colors.textDefault,
) {
    Text(
        text = AnnotatedString.fromHtml(text),
        style = style,
        modifier = modifier,
        color = color,
    )
}
