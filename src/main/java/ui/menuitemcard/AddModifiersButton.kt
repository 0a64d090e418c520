/*
 * Renders a medium primary button labelled with the basket send string resource, with taps passed
 * unchanged to the caller's onClick.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dialogs.primaryButton
import app.dropdown.Size2 as Size
import androidx.compose.ui.res.stringResource
import strings.StringIds
import androidx.compose.ui.unit.dp

@Composable
fun AddModifiersButton(onClick: () -> Unit) {
    // Padding comes before fillMaxWidth, so the 16dp side insets sit inside the full width and the
    // top 16dp separates the button from content above.
    primaryButton(
        onClick = onClick,
        size = Size.MEDIUM,
        modifier = Modifier
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        text = stringResource(StringIds.assistant_chat_basket_send),
    )
}
