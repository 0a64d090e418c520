/*
 * Lays out a full-width column on the theme background with 16dp padding: the heading text, an 8dp
 * gap, then the body text.
 */
package composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.JetTheme

/**
 * The bag fee sheet's content: the fee's name as its [adjustment] heading and the text that
 * [explain]s it.
 */
@Composable
fun BagFeeExplanation(adjustment: String, explain: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(JetTheme.colors.background)
            .padding(16.dp),
    ) {
        // The heading uses the theme's heading style and contentDefault color.
        Text(text = adjustment, style = JetTheme.typography.heading, color = JetTheme.colors.contentDefault)
        Spacer(modifier = Modifier.height(8.dp))
        // The explanation is in body style and contentSubdued, a different color from the heading
        // above it.
        Text(text = explain, style = JetTheme.typography.body, color = JetTheme.colors.contentSubdued)
    }
}
