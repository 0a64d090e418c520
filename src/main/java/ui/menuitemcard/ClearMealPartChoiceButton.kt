/*
 * A medium, full-width secondary button that runs the caller's onClick when tapped, labelled with
 * the basket clear string.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialogs.secondaryButton
import app.dropdown.Size2 as Size
import strings.StringIds

/**
 * Clears the meal part's chosen choice, inset as SkipModifiersButton.
 */
@Composable
fun ClearMealPartChoiceButton(onClick: () -> Unit) {
    // The padding comes before fillMaxWidth, so the button fills the width left after 16dp each
    // side and sits 16dp below what precedes it.
    secondaryButton(
        onClick = onClick,
        size = Size.MEDIUM,
        modifier = Modifier
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        text = stringResource(StringIds.assistant_chat_basket_clear),
    )
}
