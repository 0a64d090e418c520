/*
 * Renders the help centre screen in Jetpack Compose purely from the state objects passed in,
 * turning every user interaction into a HelpCentreUiAction or a picker or help-flow callback
 * instead of changing state itself. HelpCentreScreen is the entry point. It builds a Scaffold with
 * a search action and draws HelpCentreContent only for the Content state. On top of that it layers
 * a snackbar host and two modal bottom sheets, the order picker and the help flow, whose show and
 * hide calls follow the incoming state objects. HelpCentreContent chooses a login, no-order or
 * order-information block from the username and order data, then appends the FAQ list and an
 * optional floating feedback button, while the smaller composables each draw one block styled from
 * AppTheme.
 */
package app.helpcentre.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.buttons.ButtonSize
import app.valnoren.compose.ValnorenAction
import app.valnoren.compose.LocalShowPlaceholder
import app.valnoren.compose.resolveText
import app.dialogs.DesignSnackbar
import pieview.SnackbarType
import app.dialogs.primaryButton
import app.dialogs.secondaryButton
import app.display.HelpAction
import app.helpcentre.buttons.HelpCentreButtonType
import app.helpcentre.feedback.HelpCentreContentState
import app.helpcentre.helpflow.HelpFlowContent
import app.helpcentre.helpflow.HelpFlowState
import app.helpcentre.model.HelpCentreSection
import app.helpcentre.model.HelpCentreUiAction
import app.helpcentre.order.HelpCentreOrderInformationData
import app.helpcentre.orderpicker.OrderPicker
import app.helpcentre.sheet.HelpBottomSheet
import app.helpcentre.state.HelpCentreUiState
import app.theme.AppTheme
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import dial.state.DialState
import helpcentre.viewmodel.HelpActionState
import helpcentre.viewmodel.OrderPickerState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.dialogs.R as DesignR

/**
 * Lays out the body for the Content state: an optional banner, then a login card or the greeting
 * with order blocks, then the FAQ sections. The action flag is not an order action. It is the
 * showChangeOrder switch from HelpCentreScreen and only controls whether the change-order button
 * appears on the order card.
 */
@Composable
fun HelpCentreContent(
    uiState: HelpCentreUiState.Content,
    content: HelpCentreContentState?,
    action: Boolean,
    onUiAction: (HelpCentreUiAction) -> Unit,
) {
    // A Box is used so the feedback button, drawn after the Column, can be aligned to a corner and
    // float above the scrolled content instead of being part of the scroll.
    Box {
        // The scroll state is remembered here, so the scroll position survives recomposition but
        // resets if this composable leaves and re-enters composition.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize(),
        ) {
            uiState.content.banner?.let { banner ->
                HelpCentreInformationBanner(banner.title, banner.message)
            }

            // Only an empty username counts as logged out. A name of spaces such as " " takes the
            // logged-in branch, and HelpCentreUserInformation then trims it for the greeting.
            if (uiState.content.username.isEmpty()) {
                HelpCentreLoginBlock(
                    onLoginClicked = {
                        onUiAction(HelpCentreUiAction.LoginClickAction)
                    },
                )
            } else {
                HelpCentreUserInformation(uiState.content.username)

                // Without order information the highlighted single action is dropped by passing
                // null, so only the list of actions appears under the no-orders label.
                if (uiState.orderInformation == null) {
                    HelpCentreNoOrderBlock()
                    HelpCentreOrderActions(
                        action = null,
                        orderActions = uiState.content.actions,
                        onActionClick = { action ->
                            onUiAction(HelpCentreUiAction.OrderActionItemClick(action))
                        },
                    )
                } else {
                    // The change-order button's click carries no order data and is mapped to
                    // OrderActionsClick, leaving the caller to open whatever picker it manages.
                    HelpCentreOrderInformation(uiState.orderInformation, action, {
                        onUiAction(HelpCentreUiAction.OrderActionsClick)
                    })
                    // With an order, the content's highlighted action is drawn first, above the
                    // same list of actions used in the no-order case.
                    HelpCentreOrderActions(
                        action = uiState.content.action,
                        orderActions = uiState.content.actions,
                        onActionClick = { action ->
                            onUiAction(HelpCentreUiAction.OrderActionItemClick(action))
                        },
                    )
                }
            }

            // Fixed 8dp gap between the user/order area and the FAQ section, added in both the
            // logged-in and logged-out branches.
            Spacer(modifier = Modifier.height(8.dp))

            HelpCentreFaqSection(
                uiState.sections,
                onSectionClicked = { sec ->
                    onUiAction(HelpCentreUiAction.HelpCentreSectionClick(sec))
                },
            )
        }

        // A null state and Hidden both draw nothing, and only Visible adds the button, inset 16dp
        // from the bottom-right corner of the Box.
        content?.let {
            when (it) {
                HelpCentreContentState.Hidden -> Unit
                HelpCentreContentState.Visible -> HelpCentreFeedbackButton(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(16.dp),
                    onUiAction = onUiAction,
                )
            }
        }
    }
}

/**
 * Centred error view made of the error title, the error description and a large try-again button
 * whose click only invokes the given callback, with no retry logic of its own.
 */
@Composable
fun HelpCentreErrorContent(onTryAgainClicked: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            modifier = Modifier.padding(8.dp),
            text = stringResource(R.string.error_no_internet_title),
            color = AppTheme.colors.contentDefault,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.h2,
        )

        Text(
            modifier = Modifier.padding(8.dp),
            text = stringResource(R.string.error_no_internet_description),
            color = AppTheme.colors.contentDefault,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body1,
        )

        primaryButton(
            onClick = onTryAgainClicked,
            size = ButtonSize.LARGE,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            text = stringResource(R.string.label_try_again),
        )
    }
}

/**
 * Draws nothing at all, not even the heading, for an empty list. Otherwise it draws a top divider,
 * a heading, and each section title as a full-width clickable row with a divider below. One extra
 * divider sits above the first row so the list is bordered top and bottom. For example, three
 * sections give 1 + 1 + 3 = 5 dividers.
 */
@Composable
fun HelpCentreFaqSection(
    sectionList: ImmutableList<HelpCentreSection>,
    onSectionClicked: (HelpCentreSection) -> Unit,
) {
    if (sectionList.isNotEmpty()) {
        Column(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .fillMaxWidth()
                .background(AppTheme.colors.background),
        ) {
            Divider(
                modifier = Modifier,
                color = AppTheme.colors.divider,
                thickness = 1.dp,
            )
            Text(
                text = stringResource(id = R.string.title_section_article_question),
                modifier = Modifier
                    .padding(16.dp),
                color = AppTheme.colors.contentDefault,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.h2,
            )
            // The index is only used to place the extra divider before the first row, since every
            // row already draws its own divider underneath.
            sectionList.forEachIndexed { index, content ->
                if (index == 0) {
                    Divider(
                        modifier = Modifier,
                        color = AppTheme.colors.divider,
                        thickness = 1.dp,
                    )
                }
                // clickable comes before fillMaxWidth and padding in the chain, so the tap area
                // covers the whole row width including the 16dp padding, not just the text.
                Text(
                    text = content.title,
                    modifier = Modifier
                        .clickable {
                            onSectionClicked.invoke(content)
                        }
                        .fillMaxWidth()
                        .padding(16.dp),
                    color = AppTheme.colors.contentDefault,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.body1,
                )
                Divider(
                    modifier = Modifier,
                    color = AppTheme.colors.divider,
                    thickness = 1.dp,
                )
            }
        }
    }
}

/**
 * Floating feedback button that starts extended with icon and label, then collapses to the icon
 * alone after three seconds. Every click sends FeedbackButtonClickAction regardless of whether the
 * label is showing.
 */
@Composable
fun HelpCentreFeedbackButton(
    modifier: Modifier = Modifier,
    onUiAction: (HelpCentreUiAction) -> Unit,
) {
    // remember keeps the flag across recompositions. If the button leaves composition and comes
    // back, the flag starts at true again and the collapse timer restarts.
    var isExtended by remember { mutableStateOf(true) }

    // Collapse the label after a short delay.
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit runs this once per entry into composition. If the button
        // leaves composition within 3000 ms, the coroutine is cancelled before it flips the flag.
        delay(3000L)
        isExtended = false
    }

    FloatingActionButton(
        onClick = {
            onUiAction(HelpCentreUiAction.FeedbackButtonClickAction)
        },
        modifier = modifier.sizeIn(minWidth = 48.dp, minHeight = 48.dp),
        shape = CircleShape,
        backgroundColor = AppTheme.colors.fabBackground,
    ) {
        Row(
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon carries the label text as its content description, so the button stays
            // described for accessibility after the visible label collapses.
            Icon(
                imageVector = ImageVector.vectorResource(id = DesignR.drawable.ic_pie_restaurant_review_large),
                contentDescription = stringResource(R.string.label_fab_get_feedback),
                tint = AppTheme.colors.fabContent,
            )
            // The spacer and label are added together, so the collapsed button has no trailing 8dp
            // gap beside the icon.
            if (isExtended) {
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.label_fab_get_feedback),
                )
            }
        }
    }
}

/**
 * Information banner with an info icon beside a title and a message. Each text is skipped when
 * blank, so a banner with both blank shows only the icon on its coloured background.
 */
@Composable
fun HelpCentreInformationBanner(title: String, message: String) {
    Row(
        modifier = Modifier
            .background(AppTheme.colors.infoBackground)
            .padding(8.dp)
            .testTag("TAG_HELP_INFORMATION_BANNER"),
    ) {
        // The icon has a null content description because the title and message carry the meaning
        // for accessibility.
        Icon(
            modifier = Modifier
                .padding(4.dp)
                .size(24.dp),
            imageVector = ImageVector.vectorResource(id = DesignR.drawable.ic_pie_alert_info_alert_circle),
            contentDescription = null,
            tint = AppTheme.colors.infoIcon,
        )

        Spacer(modifier = Modifier.width(8.dp))

        Column(
            modifier = Modifier
                .padding(vertical = 0.dp),
        ) {
            if (title.isNotBlank()) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(horizontal = 8.dp),
                    color = AppTheme.colors.contentDefault,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.subtitle,
                )
            }
            if (message.isNotBlank()) {
                Text(
                    text = message,
                    modifier = Modifier
                        .padding(horizontal = 8.dp),
                    color = AppTheme.colors.contentDefault,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.body1,
                )
            }
        }
    }
}

@Composable
fun HelpCentreLoading() {
}

/**
 * Card asking the user to log in. Its button only calls onLoginClicked, which HelpCentreContent
 * maps to LoginClickAction.
 */
@Composable
fun HelpCentreLoginBlock(
    onLoginClicked: () -> Unit,
) {
    Box(
        modifier = Modifier
            .padding(16.dp),
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("TAG_HELP_CARD_LOGIN_BLOCK"),
            shape = AppTheme.shapes.medium,
            backgroundColor = AppTheme.colors.cardBackground,
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.label_log_in_title),
                    modifier = Modifier
                        .padding(8.dp),
                    color = AppTheme.colors.contentDefault,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.h2,
                )
                Text(
                    text = stringResource(R.string.label_log_in_to_view_order),
                    modifier = Modifier
                        .padding(8.dp),
                    color = AppTheme.colors.contentDefault,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body1,
                )

                primaryButton(
                    onClick = onLoginClicked,
                    size = ButtonSize.LARGE,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    text = stringResource(R.string.label_log_in),
                )
            }
        }
    }
}

/**
 * Single centred label that HelpCentreContent shows for a logged-in user whose state has no order
 * information, found by its test tag in UI tests.
 */
@Composable
fun HelpCentreNoOrderBlock() {
    Text(
        text = stringResource(R.string.label_no_orders_placed),
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .testTag("TAG_HELP_NO_ORDER_LABEL"),
        color = AppTheme.colors.contentDefault,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.h3,
    )
}

/**
 * Column of action buttons: the optional highlighted action first with 8dp vertical padding, then
 * each list action with 4dp. Both use the same onActionClick, so the callback receives the
 * HelpAction itself and cannot tell which slot it came from.
 */
@Composable
fun HelpCentreOrderActions(
    action: HelpAction?,
    orderActions: ImmutableList<HelpAction>,
    onActionClick: (HelpAction) -> Unit,
) {
    Column(
        modifier = Modifier.testTag("TAG_HELP_ORDER_ACTIONS_BLOCK"),
    ) {
        // Horizontal padding is applied before fillMaxWidth and vertical padding after, so the
        // button fills the width inside a 16dp side inset.
        action?.let { action ->
            ValnorenAction(
                action = action,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                onClick = onActionClick,
            )
        }

        orderActions.forEach { action ->
            ValnorenAction(
                action = action,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                onClick = onActionClick,
            )
        }
    }
}

/**
 * Order card. The logo, restaurant name and formatted order number always appear. Status, status
 * description and date each appear only when their text is non-blank. The change-order button
 * appears only when showChangeOrder is true.
 */
@Composable
fun HelpCentreOrderInformation(
    orderInformation: HelpCentreOrderInformationData,
    showChangeOrder: Boolean,
    onChangeOrderClicked: () -> Unit,
) {
    Card(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
            .fillMaxWidth(),
        shape = AppTheme.shapes.medium,
        backgroundColor = AppTheme.colors.surfaceBackground,
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HelpCentreRestaurantLogo(
                restaurantLogoUrl = orderInformation.restaurantLogoUrl,
            )

            Text(
                modifier = Modifier
                    .padding(8.dp)
                    .testTag("TAG_HELP_ORDER_RESTAURANT_NAME_LABEL"),
                text = orderInformation.restaurantName,
                color = AppTheme.colors.contentDefault,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.h3,
            )

            // The order number is inserted into a formatted string resource, so its surrounding
            // wording comes from resources and not from the data class.
            Text(
                modifier = Modifier
                    .padding(4.dp),
                text = stringResource(
                    R.string.title_receipt_order_number,
                    orderInformation.orderNumber,
                ),
                color = AppTheme.colors.contentDefault,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body1,
            )

            // Status is resolved through resolveText before the blank check, so the check applies
            // to the final displayed string and not to the raw field.
            val status = resolveText(orderInformation.status)
            if (status.isNotBlank()) {
                Text(
                    modifier = Modifier.padding(4.dp).testTag("TAG_HELP_ORDER_STATUS_LABEL"),
                    text = status,
                    color = AppTheme.colors.contentDefault,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.h3,
                )
            }

            val statusDescription = resolveText(orderInformation.statusDescription)
            if (statusDescription.isNotBlank()) {
                Text(
                    modifier = Modifier.padding(4.dp)
                        .testTag("TAG_HELP_ORDER_STATUS_DESCRIPTION_LABEL"),
                    text = statusDescription,
                    color = AppTheme.colors.contentDefault,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body1,
                )
            }

            // The date's text style depends on the order's state through
            // helpOrderInfoDateTypography, so live orders show the date in bold body type.
            if (orderInformation.date.isNotBlank()) {
                Text(
                    modifier = Modifier.padding(4.dp)
                        .testTag("TAG_HELP_ORDER_DATE_LABEL"),
                    text = orderInformation.date,
                    color = AppTheme.colors.contentDefault,
                    textAlign = TextAlign.Center,
                    style = helpOrderInfoDateTypography(orderInformation),
                )
            }

            if (showChangeOrder) {
                secondaryButton(
                    onClick = onChangeOrderClicked,
                    size = ButtonSize.LARGE,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    text = stringResource(R.string.help_label_get_help_other_order),
                )
            }
        }
    }
}

/**
 * Picks the logo painter. An async Coil load is used only when placeholder mode is off and the URL
 * is non-empty. Otherwise a flat grey painter is used, which the shimmer placeholder covers while
 * placeholder mode is on.
 */
@Composable
fun HelpCentreRestaurantLogo(restaurantLogoUrl: String) {
    val painter = if (!LocalShowPlaceholder.current && restaurantLogoUrl.isNotEmpty()) {
        rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(restaurantLogoUrl)
                .crossfade(true)
                .size(Size.ORIGINAL)
                .placeholder(DesignR.drawable.ic_jet_restaurant_logo_placeholder)
                .build(),
        )
    } else {
        // An empty URL with placeholder mode off leaves a plain grey rectangle, since no request
        // is made.
        ColorPainter(Color.Gray)
    }

    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .size(width = 96.dp, height = 72.dp)
            .clip(AppTheme.shapes.medium)
            .placeholder(
                visible = LocalShowPlaceholder.current,
                shape = AppTheme.shapes.medium,
                highlight = PlaceholderHighlight.shimmer(),
            ),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Builds the snackbar text for a dial state by inserting the phone number into the
 * unavailable-dial string. As a when expression with no else branch, it needs a branch for every
 * DialState subtype to compile.
 */
@Composable
private fun snackbarMessage(dialState: DialState): String =
    when (dialState) {
        is DialState.DialNotAvailable ->
            stringResource(
                id = R.string.help_label_dial_unavailable,
                dialState.phoneNumber,
            )
    }

/**
 * Chooses the date style from the button set derived from the order state. The three live-order
 * sets, not accepted, accepted and on time, and accepted but late, get bodyBold. Every other set
 * gets h3.
 */
@Composable
fun helpOrderInfoDateTypography(orderInformation: HelpCentreOrderInformationData): TextStyle {
    val actionButtonsSet =
        HelpCentreButtonType.getActionButtonsSet(orderInformation.state.value)
    return when (actionButtonsSet) {
        HelpCentreButtonType.LIVE_ORDER_NOT_ACCEPTED,
        HelpCentreButtonType.LIVE_ORDER_ACCEPTED_NOT_LATE,
        HelpCentreButtonType.LIVE_ORDER_ACCEPTED_LATE,
        -> {
            AppTheme.typography.bodyBold
        }
        else -> {
            AppTheme.typography.h3
        }
    }
}

/**
 * Top bar search icon that only sends SearchButtonClickAction. HelpCentreScreen adds it only while
 * uiState is Content.
 */
@Composable
private fun HelpActionBarSearchButton(onUiAction: (HelpCentreUiAction) -> Unit) {
    IconButton(
        modifier = Modifier.testTag("TAG_FAQ_SEARCH_BUTTON"),
        onClick = {
            onUiAction(HelpCentreUiAction.SearchButtonClickAction)
        },
    ) {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
        )
    }
}

/**
 * Greeting block. An empty username gives the offline welcome string; otherwise the trimmed name
 * is inserted into the welcome string. HelpCentreContent only calls this with a non-empty name, so
 * from there the second form is used.
 */
@Composable
fun HelpCentreUserInformation(username: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .testTag("TAG_HELP_USER_INFO_BLOCK"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = if (username.isEmpty()) {
                stringResource(R.string.title_help_centre_welcome_message_offline)
            } else {
                stringResource(
                    R.string.title_help_centre_welcome_message,
                    username.trim(),
                )
            },
            modifier = Modifier
                .padding(8.dp)
                .testTag("TAG_HELP_USER_WELCOME_LABEL"),
            color = AppTheme.colors.contentDefault,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.h2,
        )
        Text(
            text = stringResource(R.string.title_activity_personalised_help_logged_in),
            modifier = Modifier
                .padding(8.dp),
            color = AppTheme.colors.contentDefault,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.caption,
        )
    }
}

/**
 * Screen entry point that holds the snackbar host, both sheet states and a coroutine scope, and
 * composes each overlay only when its optional state is non-null. All navigation decisions go back
 * to the caller through onUiAction, onOrderPickerAction and onHelpFlowActionClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HelpCentreScreen(
    uiState: HelpCentreUiState,
    feedbackButtonState: HelpCentreContentState?,
    orderPickerState: OrderPickerState?,
    helpFlowState: HelpFlowState?,
    dialState: DialState?,
    helpFlowEnabled: Boolean,
    showChangeOrder: Boolean,
    onUiAction: (HelpCentreUiAction) -> Unit,
    onOrderPickerAction: (HelpActionState) -> Unit,
    onHelpFlowActionClick: (HelpAction) -> Unit,
) {
    // The remembered host keeps its snackbar queue across recompositions, so a snackbar showing
    // from the dial effect below is not lost when the screen redraws.
    val snackbarHostState = remember { SnackbarHostState() }
    // Every snackbar shown through this host uses the Info type.
    val snackbarType by remember { mutableStateOf(SnackbarType.Info) }
    val orderPickerSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // skipHalfExpanded makes the help flow sheet open straight to full height, while the order
    // picker sheet keeps the default half-expanded step.
    val helpFlowSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    // This scope serves the click callbacks, which are not composable and cannot use
    // LaunchedEffect. Its coroutines are cancelled when the screen leaves composition, stopping
    // any sheet animation still running.
    val bottomSheetCoroutineScope = rememberCoroutineScope()

    Surface {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    actions = {
                        if (uiState is HelpCentreUiState.Content) {
                            HelpActionBarSearchButton(onUiAction)
                        }
                    },
                )
            },
            backgroundColor = AppTheme.colors.surfaceBackground,
        ) { padding ->
            Box(modifier = Modifier.padding(padding)) {
                // Any other uiState leaves the body empty and also hides the search button, while
                // the snackbar host and sheets still work.
                if (uiState is HelpCentreUiState.Content) {
                    HelpCentreContent(
                        uiState = uiState,
                        content = feedbackButtonState,
                        action = showChangeOrder,
                        onUiAction = onUiAction,
                    )
                }
                // The snackbar host is placed after the content in the same Box, so snackbars draw
                // above the body, centred at the bottom.
                SnackbarHost(
                    hostState = snackbarHostState,
                    modifier = Modifier.align(Alignment.BottomCenter),
                ) { data ->
                    DesignSnackbar(snackbarData = data, type = snackbarType)
                }
            }
        }

        // The message and label are resolved here because stringResource is composable and cannot
        // be called inside the effect's coroutine.
        dialState?.let {
            val message = snackbarMessage(it)
            val okLabel = stringResource(R.string.help_label_ok)
            // The effect is keyed on the dial state, so a new, unequal state shows a fresh
            // snackbar, while recompositions with an equal state do not repeat it.
            LaunchedEffect(it) {
                snackbarHostState.showSnackbar(message = message, actionLabel = okLabel)
            }
        }

        // The picker sheet is composed for any non-null state but only opened for Visible. Dismiss
        // and back hide it locally without telling the caller. A picker action both starts hiding
        // the sheet and forwards the action at once, without waiting for the animation.
        orderPickerState?.let { state ->
            if (state == OrderPickerState.Visible) {
                // Keyed on the state, so show runs when the state becomes Visible and not on every
                // recomposition while it stays Visible.
                LaunchedEffect(state) { orderPickerSheetState.show() }
            }
            HelpBottomSheet(
                sheetState = orderPickerSheetState,
                onDismiss = { bottomSheetCoroutineScope.launch { orderPickerSheetState.hide() } },
                onBack = { bottomSheetCoroutineScope.launch { orderPickerSheetState.hide() } },
            ) {
                OrderPicker(
                    state = state,
                    onAction = { pickerAction ->
                        bottomSheetCoroutineScope.launch { orderPickerSheetState.hide() }
                        onOrderPickerAction(pickerAction)
                    },
                )
            }
        }

        // Loaded opens the help flow sheet, Dismissed closes it, and Loading and Failed leave it
        // as it is. Unlike the picker, dismiss, back and close all go to onUiAction, so the caller
        // produces the next state, such as Dismissed.
        helpFlowState?.let { state ->
            when (state) {
                is HelpFlowState.Loaded -> {
                    LaunchedEffect(state) { helpFlowSheetState.show() }
                }
                HelpFlowState.Dismissed -> {
                    bottomSheetCoroutineScope.launch { helpFlowSheetState.hide() }
                }
                is HelpFlowState.Loading -> Unit
                is HelpFlowState.Failed -> Unit
            }
            HelpBottomSheet(
                modifier = Modifier.testTag("bottomSheet"),
                sheetState = helpFlowSheetState,
                onDismiss = { onUiAction(HelpCentreUiAction.HelpFlowDismissed) },
                onBack = { onUiAction(HelpCentreUiAction.HelpFlowBackClick) },
                onClose = { onUiAction(HelpCentreUiAction.HelpFlowCloseClick) },
            ) {
                // The help flow content receives the enabled flag as given. An action click starts
                // hiding the sheet and immediately forwards the HelpAction, so the caller's
                // handling runs while the sheet is still animating closed.
                HelpFlowContent(
                    state = state,
                    enabled = helpFlowEnabled,
                    onUiAction = onUiAction,
                    onActionClick = { helpAction ->
                        bottomSheetCoroutineScope.launch { helpFlowSheetState.hide() }
                        onHelpFlowActionClick(helpAction)
                    },
                )
            }
        }
    }
}
