/*
 * Shows an Assistant message in a full-width elevated card, with an icon left of the text and,
 * when button text is given, a small primary button beneath. The card is padded 12dp and uses the
 * theme's extra-large shape and bubble colours. Button clicks go straight to the caller's
 * onButtonClick, and the component keeps no state of its own.
 */
package assistant.ui

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.dialogs.primaryButton
import app.dropdown.Size2
import app.theme.AppTheme

/**
 * Component used for displaying information from the Assistant
 *
 * @param text text to display
 * @param iconRes icon resource
 * @param buttonText button text, no button is shown when blank
 * @param onButtonClick on button clicked callback
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AssistantInformationBubble(
    text: String,
    @DrawableRes iconRes: Int,
    buttonText : String = "",
    onButtonClick: () -> Unit = {},
) {
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        shape = AppTheme.shapes.extraLarge,
        colors = CardDefaults.elevatedCardColors(
            containerColor = AppTheme.colors.bubbleBackground,
        ),
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // A null contentDescription marks the icon as decorative for accessibility. The
                // tint recolours whatever drawable is passed to the bubble icon colour at 24dp.
                Icon(
                    imageVector = ImageVector.vectorResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = AppTheme.colors.bubbleIcon,
                )
                // Leaves a 16dp gap between icon and text. Its 16dp height is less than the 24dp
                // icon, so it never makes the row taller.
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = text,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.bubbleText,
                )
            }
            // Whitespace-only text also counts as blank, so the whole button row is left out
            // rather than drawn empty.
            if(!buttonText.isNullOrBlank()) {
                // Arrangement.End pushes the single button to the right edge. animateContentSize
                // smooths any change in the row's size, for example when the button text changes
                // length.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateContentSize(),
                    horizontalArrangement = Arrangement.End,
                    verticalArrangement = Arrangement.Center,
                    maxItemsInEachRow = Int.MAX_VALUE,
                ) {
                    // The 8dp top padding separates the button from the message row.
                    // wrapContentWidth keeps the button at its natural width instead of stretching
                    // across the card.
                    primaryButton(
                        text = buttonText,
                        size = Size2.SMALL_ALT,
                        onClick = { onButtonClick() },
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .wrapContentWidth()
                    )
                }
            }
        }
    }
}
