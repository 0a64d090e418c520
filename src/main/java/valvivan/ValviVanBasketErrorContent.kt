/*
 * Shows a basket error screen built from the resource ids in a BasketErrorUiModel: an image, a
 * title and a description in a scrollable area, then a primary button and a ghost button wired to
 * the two callbacks. The scroll state is created in the outer column so the button area can read
 * it and cast a shadow only while more content lies below. The scrollable area is weighted so the
 * buttons stay on screen even when the text is long.
 */
package valvivan

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cyneza.BasketErrorUiModel
import app.theme.JetTheme
import app.theme.padding
import app.buttons.AppButton
import pie.components.ButtonVariant

/**
 * All text and the image come from resource ids in uiModel, so it must hold valid drawable and
 * string ids. What the two actions do is up to the caller.
 */
@Composable
fun ValviVanBasketErrorContent(
    uiModel: BasketErrorUiModel,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // Remembered across recompositions and shared with the button column below, which reads
        // canScrollForward from it.
        val scrollState = rememberScrollState()
        // With weight and fill = false, this column takes at most the height left once the buttons
        // are measured and scrolls past that, while short content keeps its own height instead of
        // stretching.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = JetTheme.spacings.content.padding,
                    start = JetTheme.spacings.content.padding,
                    end = JetTheme.spacings.content.padding,
                )
                .verticalScroll(scrollState)
                .weight(1f, fill = false)
        ) {
            // A null contentDescription marks the image as decorative for accessibility services.
            Image(
                painter = painterResource(uiModel.imageRes),
                contentDescription = null,
                modifier = Modifier
                    .width(120.dp)
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = JetTheme.spacings.content.padding)
            )
            Text(
                text = stringResource(uiModel.titleRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 18.dp),
                color = JetTheme.colors.textDefault,
                textAlign = TextAlign.Center,
                style = JetTheme.typography.title,
            )
            Text(
                text = stringResource(uiModel.descriptionRes),
                modifier = Modifier
                    .fillMaxWidth(),
                color = JetTheme.colors.textDefault,
                textAlign = TextAlign.Center,
                style = JetTheme.typography.body,
            )
        }
        val buttonsModifier = Modifier.fillMaxWidth()
        Column(
            modifier = (
                // Show a shadow above the buttons while there is more content to scroll to
                if (scrollState.canScrollForward) {
                    buttonsModifier.then(buttonsModifier.shadow(12.dp))
                } else {
                    buttonsModifier.then(buttonsModifier)
                }
                ).background(JetTheme.colors.surface)
        ) {
            // This button has no bottom padding; the secondary button's padding on all sides gives
            // the gap between the two buttons and the space below the last one.
            AppButton(
                text = stringResource(uiModel.primaryButtonRes),
                variant = ButtonVariant.Primary,
                modifier = Modifier
                    .padding(
                        top = JetTheme.spacings.content.padding,
                        start = JetTheme.spacings.content.padding,
                        end = JetTheme.spacings.content.padding,
                    ),
                onClick = primaryAction,
            )
            AppButton(
                text = stringResource(uiModel.secondaryButtonRes),
                variant = ButtonVariant.Ghost,
                modifier = Modifier.padding(JetTheme.spacings.content.padding),
                onClick = secondaryAction,
            )
        }
    }
}
