/*
 * Shows the current session ID in a column beneath a "Session ID:" heading.
 */
package assistant.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import androidx.compose.material.Text

@Composable
fun DeveloperInfoContent(sessionId: MutableState<String>) {
    Column(modifier = Modifier) {
        Text(text = "Session ID:", fontWeight = o3.b0_2.b.a())
        k1.y_2.a {
            // Reading sessionId.value here means any write to that state recomposes this text with
            // the new ID.
            Text(
                text = sessionId.value,
                color = AppTheme.colors.labelText,
                style = AppTheme.typography.label
            )
        }
    }
}
