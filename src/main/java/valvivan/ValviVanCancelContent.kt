/*
 * Lays out the cancel-order confirmation sheet: a headline title, then a scrollable area holding
 * the body text and a right-aligned row of two buttons. Every text is looked up from a string
 * resource id held by the ui model. The ghost button calls onCancelClick and the destructive
 * button calls onCancelOrderConfirmClick.
 */
package valvivan

import app.theme.size
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.cyneza.CancelOrderBottomSheetUiModel
import app.theme.JetTheme
import app.buttons.AppButton
import pie.components.ButtonVariant

@Composable
fun showCancelContent(
    uiModel: CancelOrderBottomSheetUiModel,
    onCancelOrderConfirmClick: () -> Unit,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is extended with full width and medium padding on all sides, and
    // children are centred horizontally.
    Column(
        modifier
            .fillMaxWidth()
            .padding(JetTheme.spacings.medium.size),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(uiModel.title),
            modifier = Modifier.padding(bottom = JetTheme.spacings.medium.size).fillMaxWidth(),
            style = JetTheme.typography.headline
        )

        // Only the body and buttons scroll; the title stays above the scrolling area and remains
        // visible when the body text is long.
        Column(
            modifier = Modifier.fillMaxWidth()
                .verticalScroll(rememberScrollState()),
        ) {
            Text(
                text = stringResource(uiModel.body),
                modifier = Modifier.fillMaxWidth(),
                style = JetTheme.typography.body,
            )

            // Arrangement.End pushes both buttons to the right edge, with the ghost button placed
            // before the destructive one.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = JetTheme.spacings.medium.size),
                horizontalArrangement = Arrangement.End
            ) {
                // The end padding on this button creates the medium gap that separates it from the
                // destructive button.
                AppButton(
                    stringResource(uiModel.cancelText),
                    variant = ButtonVariant.Ghost,
                    modifier = Modifier.padding(end = JetTheme.spacings.medium.size),
                    onClick = onCancelClick
                )

                AppButton(
                    stringResource(uiModel.ctaText),
                    variant = ButtonVariant.Destructive,
                    onClick = onCancelOrderConfirmClick
                )
            }
        }
    }
}
