package legalui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme.JetTheme

/**
 * A text that reads as a link and acts as a button: [onClick] runs when it is tapped.
 */
@Composable
fun LinkTextButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Text(
        text = text,
        style = JetTheme.typography.body,
        color = JetTheme.colors.contentInteractive,
        modifier = modifier
            .clickable(role = Role.Button, onClick = onClick)
            .padding(16.dp),
    )
}
