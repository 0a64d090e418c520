/*
 * Draws a 24dp outlined icon button labelled "-", bordered in the theme text color, that passes
 * each tap to onClick.
 */
package ui.menuitemcard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.JetTheme

/**
 * Minus button.
 */
@Composable
fun MinusButton(
    onClick: () -> Unit,
) {
    // The button holds no state and applies no limit, so any lower bound is up to onClick.
    OutlinedIconButton(
        onClick = onClick,
        modifier = Modifier.size(24.dp),
        border = BorderStroke(1.dp, JetTheme.colors.text),
        content = { Text(text = "-") },
    )
}
