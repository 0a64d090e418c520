/*
 * Renders a medium primary button that fills the width below 16dp of top padding, labelled with
 * the add-to-order string resource; taps go straight to the caller's onClick.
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
fun AddItemToOrderButton(onClick: () -> Unit) {
    primaryButton(
        onClick = onClick,
        size = Size.MEDIUM,
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth(),
        text = stringResource(StringIds.assistant_chat_basket_add_to_order),
    )
}
