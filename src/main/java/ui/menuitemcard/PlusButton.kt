/*
 * Draws a small 24dp outlined button labelled with a plus sign and passes clicks unchanged to
 * onClick. PlusMinusButtons uses it to raise a numeric option's quantity by one.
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

@Composable
fun PlusButton(
    onClick: () -> Unit
) {
    OutlinedIconButton(
        onClick = onClick,
        modifier = Modifier.size(24.dp),
        border = BorderStroke(1.dp, JetTheme.colors.onSurface)
    ) {
        Text(text = "+")
    }
}
