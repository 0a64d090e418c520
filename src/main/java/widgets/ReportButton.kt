/*
 * A text button showing title in the theme's primary colour, calling onClick when tapped.
 */
package widgets

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.JetTheme

/**
 * A text button for reporting content, e.g. a review.
 */
@Composable
fun ReportButton(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The modifier goes on the button, so callers size and place the whole touch target.
    TextButton(onClick = onClick, modifier = modifier) {
        Text(text = title, color = JetTheme.colors.primary)
    }
}
