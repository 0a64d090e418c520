package app.ixvarel.refine

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import app.theme.AppTheme

/**
 * The title of a section of the refine grid, such as the popular cuisines.
 */
@Composable
fun CategoryHeader(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier.semantics { heading() },
        style = AppTheme.typography.titleSmall,
        color = AppTheme.colors.textDefault,
    )
}
