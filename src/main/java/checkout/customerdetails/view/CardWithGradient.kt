package checkout.customerdetails.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.theme.JetTheme

/**
 * A card whose top edge is a gradient strip in the brand colour (greyed out when disabled).
 * Outline draws a full border in the brand colour, TopWithBorder a full border in the normal border
 * colour, Top no border beside the strip.
 */
@Composable
fun CardWithGradient(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    borderStyle: BorderStyle = BorderStyle.Top,
    content: @Composable () -> Unit
) {
    val accent = if (enabled) JetTheme.colors.brand else JetTheme.colors.disabledContent
    val bordered = when (borderStyle) {
        BorderStyle.Outline -> modifier.border(1.dp, accent, JetTheme.shapes.medium)
        BorderStyle.TopWithBorder -> modifier.border(1.dp, JetTheme.colors.border, JetTheme.shapes.medium)
        BorderStyle.Top -> modifier
    }
    Column(modifier = bordered.fillMaxWidth().background(JetTheme.colors.surface)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .background(Brush.horizontalGradient(listOf(accent, accent.copy(alpha = 0.3f))))
        )
        content()
    }
}
