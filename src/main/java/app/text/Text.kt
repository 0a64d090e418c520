package app.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.theme.JetTheme

/**
 * Text in the theme's body style unless [style] says otherwise; the colour comes from the
 * surrounding content colour.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = JetTheme.typography.body,
) {
    androidx.compose.material.Text(text = text, modifier = modifier, style = style)
}
