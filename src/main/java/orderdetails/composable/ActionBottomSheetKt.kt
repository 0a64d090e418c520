/*
 * Renders an action bottom sheet from an ActionBottomSheetUiModel: a close-button row, a scrolling
 * column with illustration, title and body, and a footer with a secondary and a primary button
 * pinned to the bottom of a Box. The footer reports its measured height into local state, and the
 * column uses that height as bottom padding so its last item can scroll clear of the footer. The
 * column's scroll state also decides whether the footer casts a shadow. The primary button runs
 * the model's action first and then the caller's callback.
 */
package orderdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.ActionBottomSheetUiModel
import app.bottomsheet.ActionBottomSheetUiModel.BottomSheetAction
import app.theme.AppTheme
import pie.components.ButtonVariant
import app.buttons.AppButton

/**
 * The close button calls uiModel.onDismissModal. onPrimaryButtonClicked is passed to the footer as
 * onDismiss and runs only after the primary action, never from the close or secondary button.
 */
@Composable
fun ActionBottomSheetContent(
    uiModel: ActionBottomSheetUiModel,
    onPrimaryButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Shared by the LazyColumn and the footer's shadow check, so the shadow follows the same
    // scroll position the user sees.
    val listState = rememberLazyListState()
    // Measured height of the footer, used as bottom padding of the scrolling content
    var height by remember { mutableStateOf(80.dp) }
    // Needed because onGloballyPositioned reports sizes in pixels, while the padding below takes
    // dp.
    val density = LocalDensity.current
    // Children are drawn in order, so the footer, declared last and aligned to the bottom, sits on
    // top of the scrolling content.
    Box(
        modifier = modifier
            .padding(top = AppTheme.spacings.regular)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.background)
                .padding(end = AppTheme.spacings.regular),
            horizontalArrangement = Arrangement.End
        ) {
            IconButton(
                modifier = Modifier
                    .background(AppTheme.colors.closeButtonBackground, AppTheme.shapes.round)
                    .size(32.dp)
                    .testTag("action_bottom_sheet_close_button"),
                onClick = uiModel.onDismissModal
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                )
            }
        }
        // The bottom padding starts at the 80.dp guess and changes once the footer is measured;
        // for example, a 240 px footer at density 3 gives 80.dp, so that case needs no second
        // pass.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.spacings.regular,
                    end = AppTheme.spacings.regular,
                    bottom = height
                ),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.regular)
        ) {
            // Each piece of content is its own lazy item, so spacedBy puts the regular spacing
            // between illustration, title and body.
            item {
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .size(180.dp)
                        .align(Alignment.TopCenter)
                        .testTag("action_bottom_sheet_illustration"),
                    imageVector = ImageVector.vectorResource(id = uiModel.illustrationId),
                    contentDescription = null,
                )
            }
            item {
                Text(
                    text = stringResource(uiModel.title),
                    modifier = Modifier.testTag("action_bottom_sheet_title"),
                    color = AppTheme.colors.primary,
                    style = AppTheme.typography.title,
                )
            }
            item {
                Text(
                    text = stringResource(uiModel.body),
                    modifier = Modifier.testTag("action_bottom_sheet_body"),
                    color = AppTheme.colors.primary,
                    style = AppTheme.typography.body,
                )
            }
        }
        val footerModifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
        // The shadow check runs on each recomposition driven by listState: with short content or
        // at the end of the list, canScrollForward is false and the footer is drawn flat.
        Footer(
            primaryAction = uiModel.primaryAction,
            secondaryAction = uiModel.secondaryAction,
            modifier = footerModifier
                // Show a shadow above the footer while content continues underneath it
                .then(
                    if (listState.canScrollForward) {
                        footerModifier.shadow(elevation = 12.dp, shape = RectangleShape)
                    } else {
                        footerModifier
                    }
                )
                .background(AppTheme.colors.background)
                .onGloballyPositioned {
                    // Writing the measured height into state recomposes the LazyColumn with new
                    // bottom padding; if the value matches the current one, nothing else changes.
                    height = with(density) { it.size.height.toDp() }
                }
                .padding(AppTheme.spacings.regular),
            onDismiss = onPrimaryButtonClicked
        )
    }
}

/**
 * Arrangement.spacedBy with Alignment.End packs both buttons against the right edge, secondary
 * first, then primary, with the regular spacing between them.
 */
@Composable
private fun Footer(
    primaryAction: BottomSheetAction,
    secondaryAction: BottomSheetAction,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.regular, Alignment.End)
    ) {
        // The secondary button invokes only its own action; it does not call onDismiss.
        AppButton(
            text = stringResource(secondaryAction.label),
            variant = ButtonVariant.Secondary,
            modifier = Modifier.testTag("action_bottom_sheet_secondary_button"),
            onClick = secondaryAction.action
        )
        // The order matters: the primary action runs before onDismiss, so any work it starts
        // happens before the caller reacts to the dismissal.
        AppButton(
            text = stringResource(primaryAction.label),
            variant = ButtonVariant.Primary,
            modifier = Modifier.testTag("action_bottom_sheet_primary_button"),
            onClick = {
                primaryAction.action.invoke()
                onDismiss.invoke()
            }
        )
    }
}
