/*
 * Shows the confirmation screen after a group order is created. The basket comes from the menu
 * view model's `cyneZa` LiveData and is forwarded into `GroupOrderCompletedViewModel`. The group
 * name and URL shown on screen are then read back from `basketUiModelFlow`. Copying the link goes
 * to the group view model with the current clipboard manager, while the close and "got it" actions
 * both send `GroupOrderCompletedEvent` to the menu view model. The layout is a scrolling
 * header-and-card area above a fixed button bar.
 */
package valvivan

import app.theme.size
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import viewmodel.ViewModelFactory
import app.resources.DrawableIds
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import app.events3.GroupOrderCompletedEvent
import app.menu.viewmodel.MenuViewModel
import app.theme.JetTheme
import menu.R
import menu.valvivan.GroupOrderCompletedViewModel
import app.buttons.AppButton
import pie.components.ButtonVariant
import pie.components.ComponentState

/**
 * The default `viewModel` argument is evaluated only when the caller omits it, so
 * `getViewModelFactory` is invoked only in that case; a passed-in view model skips the factory
 * entirely.
 */
@Composable
fun ValviVanOrderCompletedScreen(
    menuViewModel: MenuViewModel,
    getViewModelFactory: () -> ViewModelFactory,
    modifier: Modifier = Modifier,
    viewModel: GroupOrderCompletedViewModel = viewModel(factory = getViewModelFactory()),
) {
    // `observeAsState` with no initial value yields null until the LiveData has emitted, which is
    // why the effect below checks for null.
    val basketUiModel by menuViewModel.cyneZa.observeAsState()
    val orderSummary by viewModel.basketUiModelFlow
    val clipboardManager = LocalClipboardManager.current

    // The effect restarts whenever a new basket value arrives, so each update is pushed once; a
    // null value is skipped and the view model keeps whatever it last received.
    LaunchedEffect(basketUiModel) {
        // Copying into a local is needed because a delegated `by` property cannot be smart-cast to
        // non-null.
        val order = basketUiModel
        if (order != null) {
            viewModel.updateBasketUiModel(order)
        }
    }

    // The field shows the invite link and the track hint shows the group name. Copying goes
    // through the view model rather than these strings.
    Scaffold(modifier = modifier, contentColor = JetTheme.colors.screenContent) { paddingValues ->
        ValviVanOrderConfirmedContent(
            orderName = orderSummary.groupName,
            inviteLink = orderSummary.groupUrl,
            onCopyInviteLink = {
                viewModel.copyBasketToClipboard(clipboardManager)
            },
            onGotIt = {
                menuViewModel.handleEvent(GroupOrderCompletedEvent)
            },
            modifier = Modifier.padding(paddingValues),
        )
    }
}

/**
 * Splits the screen into a scrollable region and a bottom button bar that stays outside the
 * scroll.
 */
@Composable
private fun ValviVanOrderConfirmedContent(
    orderName: String,
    inviteLink: String,
    onCopyInviteLink: () -> Unit,
    onGotIt: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.background(JetTheme.colors.backgroundDefault)) {
        // The scroll state is created here rather than inside the scrolling column so the bottom
        // bar below can read `canScrollForward` from it.
        val scrollState = rememberScrollState()
        // `weight(1f, fill = false)` caps this column at the height left after the button bar is
        // measured. The bar therefore stays on screen and long content scrolls instead of pushing
        // it down.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .verticalScroll(scrollState)
                    .weight(1f, fill = false),
        ) {
            // The header's close button reuses `onGotIt`, so dismissing via the X and via the
            // bottom button raise the same event.
            ValviVanOrderCreatedHeader(
                onBackClick = onGotIt,
            )
            ValviVanOrderCreatedContent(
                orderName = orderName,
                inviteLink = inviteLink,
                onCopyInviteLink = onCopyInviteLink,
            )
        }
        val bottomBarModifier = Modifier.fillMaxWidth()
        Column(
            modifier =
                bottomBarModifier
                    // Elevate the button bar while there is more content to scroll to
                    .then(if (scrollState.canScrollForward) bottomBarModifier.shadow(12.dp) else bottomBarModifier)
                    .background(JetTheme.colors.backgroundDefault),
        ) {
            // The button gets only small top padding against the bar's edge but extra-large
            // padding at the sides and bottom.
            AppButton(
                text = stringResource(R.string.group_ordering_order_created_action_got_it),
                variant = ButtonVariant.Primary,
                modifier =
                    Modifier.padding(
                        start = JetTheme.spacing.extraLarge.size,
                        top = JetTheme.spacing.small.size,
                        end = JetTheme.spacing.extraLarge.size,
                        bottom = JetTheme.spacing.extraLarge.size,
                    ),
                state = ComponentState.Enabled,
                onClick = onGotIt,
            )
        }
    }
}

/**
 * Shows the card body: title, subtitle, the copyable invite link and a hint that embeds the order
 * name.
 */
@Composable
private fun ValviVanOrderCreatedContent(
    orderName: String,
    inviteLink: String,
    onCopyInviteLink: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The subtle background is drawn first and the default one on top in the large shape with
    // square bottom corners. Only the two top corners are rounded, and the subtle colour shows
    // through behind them, matching the header above.
    Column(
        modifier =
            modifier
                .background(JetTheme.colors.backgroundSubtle)
                .background(
                    JetTheme.colors.backgroundDefault,
                    JetTheme.shapes.large.copy(bottomStart = CornerSize(0.dp), bottomEnd = CornerSize(0.dp)),
                )
                .padding(JetTheme.spacing.extraLarge.size),
        verticalArrangement = Arrangement.spacedBy(JetTheme.spacing.medium.size, Alignment.Top),
    ) {
        Text(
            text = stringResource(R.string.group_ordering_order_created_title),
            style = JetTheme.typography.title,
        )
        Text(
            text = stringResource(R.string.group_ordering_order_created_subtitle),
        )
        CopyInviteLinkItem(
            text = inviteLink,
            onClick = onCopyInviteLink,
        )
        // `orderName` is passed as the format argument of the track hint string resource.
        ValviVanHintItem(
            iconRes = DrawableIds.img_pie_you_can_track_order_1_small,
            text = stringResource(R.string.group_ordering_order_created_hint_track, orderName),
            style = JetTheme.typography.body,
        )
    }
}

/**
 * Shows a header with a close button pinned top-end and a celebration image pinned bottom-center.
 * It has no bottom padding, so the image sits directly on the card below.
 */
@Composable
private fun ValviVanOrderCreatedHeader(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .background(JetTheme.colors.backgroundSubtle)
                .padding(
                    start = JetTheme.spacing.extraLarge.size,
                    top = JetTheme.spacing.extraLarge.size,
                    end = JetTheme.spacing.extraLarge.size,
                ),
    ) {
        // A fixed 40dp button with a filled rounded background so it stands out against the subtle
        // header colour.
        IconButton(
            onClick = onBackClick,
            modifier =
                Modifier
                    .size(40.dp)
                    .background(JetTheme.colors.backgroundDefault, JetTheme.shapes.extraLarge)
                    .align(Alignment.TopEnd),
        ) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
        // Box children overlap, so the image's top padding plus its fixed 160dp height set the
        // header's height. `FillWidth` scales the drawable to the 191dp width keeping its aspect
        // ratio, and `TopStart` alignment anchors it from the top if its scaled height differs
        // from 160dp.
        Image(
            painter = painterResource(DrawableIds.img_pie_celebrate_4_large),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(top = JetTheme.spacing.large.size)
                    .width(191.dp)
                    .height(160.dp)
                    .align(Alignment.BottomCenter),
            alignment = Alignment.TopStart,
            contentScale = ContentScale.FillWidth,
        )
    }
}

/**
 * Reuses the hint row layout, passing a row containing the link field and a copy button as the
 * `icon` content instead of a plain drawable.
 */
@Composable
private fun CopyInviteLinkItem(
    text: String,
    onClick: () -> Unit,
) {
    ValviVanHintItem(
        iconRes = DrawableIds.img_pie_pencil_small,
        text = stringResource(R.string.group_ordering_order_created_hint_copy_link),
        style = JetTheme.typography.body,
        icon = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A new `TextFieldValue` is built from `text` on every recomposition and
                // `onValueChange` ignores input, so the field only ever displays the current link.
                // `weight(1f)` gives it all the row width the button does not take.
                TextField(
                    value = TextFieldValue(text),
                    onValueChange = {},
                    modifier = Modifier.weight(1f),
                    readOnly = true,
                    singleLine = true,
                    colors =
                        TextFieldDefaults.colors(
                            focusedIndicatorColor = JetTheme.colors.inputBorder,
                            unfocusedIndicatorColor = JetTheme.colors.inputBorder,
                            focusedTextColor = JetTheme.colors.inputText,
                        ),
                )
                // This button's click runs the caller's copy action; the start padding keeps it
                // separated from the text field.
                AppButton(
                    text = stringResource(R.string.group_ordering_order_created_hint_copy_action),
                    onClick = onClick,
                    modifier =
                        Modifier
                            .padding(start = JetTheme.spacing.small.size),
                    variant = ButtonVariant.Primary,
                )
            }
        },
    )
}
