/*
 * Draws a group-order basket screen in Compose and routes its events between two view models and a
 * modal bottom sheet. The top-level screen reads LiveData and Compose state from a menu view model
 * and a group basket view model, and hands them to one composable that holds every side effect. It
 * builds a sheet layout around a scaffold whose body is a lazy list: a header, the basket owner,
 * optional cross-sell rows, each invitee, the totals and a hint, with a fixed complete-order
 * button over the bottom. Participant and product rows choose their spacing and dividers from an
 * index and a count, so both must come from the same list. A plain function at the end opens the
 * system share chooser for a link.
 */
package valvivan

import app.theme.size
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import basket.ui.composable.BasketItemWithStepper
import basket.ui.composable.BrandedCrossSell
import basket.ui.composable.CrossSell
import menu.display.ChargeType
import com.renvalio.menu.model.DisplayDeliveryFees
import app.livedata.SingleLiveEvent
import app.cyneza.ValviVanBasketUiModel as CyneZaUiModel
import app.cyneza.ValviVanBottomSheetType as GroupBottomSheet
import app.cyneza.GroupBottomSheetState
import app.cyneza.BasketValidationError
import menu.valvivan.ValviVanBasketViewModel
import menu.valvivan.ValviVanStatus
import app.imagedata.ImageDataSource
import app.imagedata.ImageRequest
import app.buttons.AppButton
import pie.components.ButtonVariant
import pie.components.ComponentState
import app.theme.JetTheme
import app.events3.CheckoutEvent
import app.events3.ConfirmCheckoutEvent
import app.events3.ConfirmValviVanCheckout
import app.events3.MinimumOrderValueNotMetEvent
import app.events3.UpdateGroupOrderBasketEvent
import app.events3.BasketEventBase as ParticipantOrderEvent
import app.basket4.Basket
import app.events3.EventSink as GroupOrderEvent
import app.events3.GoToGroupOrderCompleteParticipantBasket as ParticipantBasketCompleted
import app.events3.MenuEvent as ParticipantEvent
import app.res.MenuStrings
import app.res.StringRes
import app.menu.viewmodel.MenuViewModel
import app.resources.DrawableIds
import app.text.asString
import viewmodel.ViewModelFactory

/**
 * Reads the displayed basket and three event streams from the menu view model, and the raw basket,
 * sheet state, loading flag, checkout status and snackbar text from the group view model. It
 * passes all of them to SetupLaunchedEffects and draws the sheet and list from the current values.
 * The default view model is built from getViewModelFactory only when no view model is passed in,
 * because Kotlin evaluates a default argument only when the caller omits it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ValviVanBasketScreen(
    menuViewModel: MenuViewModel,
    imageProvider: ImageDataSource,
    getViewModelFactory: () -> ViewModelFactory,
    onBackButtonPressed: () -> Unit,
    onAdjustmentInfoIconClicked: (String, ChargeType) -> Unit,
    onDeliveryFeeInfoIconClicked: (DisplayDeliveryFees) -> Unit,
    onParticipantBasketCompleted: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ValviVanBasketViewModel = viewModel(
        factory = getViewModelFactory(),
    ),
) {
    // Kept as a State object as well as delegated below, because the share action is given the
    // State itself rather than the basket value read at this composition.
    val basketState = menuViewModel.cyneZa.observeAsState()
    val basket by basketState
    // observeAsState yields null until the LiveData first emits, so each event value here, and the
    // basket above, can be null.
    val checkoutEvent by menuViewModel.basketItemEvents.observeAsState()
    val participantEvent by viewModel.navigationEvents.observeAsState()
    val groupOrderEvent by menuViewModel.groupCheckoutEvents.observeAsState()
    val participantOrderEvent by menuViewModel.confirmParticipantOrderEvents.observeAsState()
    // Read with by, so these are Compose State holders, and a change in any of them recomposes
    // this screen.
    val groupBasket by viewModel.basketFlow
    val bottomSheet by viewModel.bottomSheetTypeFlow

    // skipHalfExpanded makes show() open the sheet fully expanded instead of stopping halfway.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    // remember keeps one host across recompositions, so a snackbar that is showing is not lost
    // when the screen recomposes.
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved on every recomposition. The snackbar effect is keyed on this text, so the same
    // message twice in a row does not restart it and is shown only once.
    val snackbarMessage = viewModel.snackbarFlow.value?.asString()
    val isRefreshing by viewModel.loadingFlow
    val status by viewModel.checkoutStatusFlow
    val context = LocalContext.current

    // All reactions to state and events live in one composable, and the screen only supplies the
    // callbacks that reach the two view models.
    SetupLaunchedEffects(
        status = status,
        checkoutEvent = checkoutEvent,
        participantEvent = participantEvent,
        groupOrderEvent = groupOrderEvent,
        participantOrderEvent = participantOrderEvent,
        groupBasket = groupBasket,
        sheetState = sheetState,
        bottomSheet = bottomSheet,
        snackbarMessage = snackbarMessage,
        snackbarHostState = snackbarHostState,
        onStatusChanged = {
            if (it == ValviVanStatus.SuccessInitiator) {
                // Only SuccessInitiator is forwarded to the menu view model. Every other status is
                // ignored here.
                menuViewModel.handleEvent(ConfirmValviVanCheckout)
            }
        },
        onBottomSheetHidden = DismissSheetRef(viewModel),
        onShowBottomSheet = { viewModel.showBottomSheet(it) },
        onBasketValidationError = { viewModel.showBasketValidationError(it) },
        onParticipantBasketCompleted = onParticipantBasketCompleted,
        onConfirmParticipantOrder = { viewModel.confirmParticipantOrder() },
        onBasketUpdate = { menuViewModel.handleEvent(UpdateGroupOrderBasketEvent(it)) },
    )

    // The sheet content is rebuilt from bottomSheet.current on each recomposition, while its
    // visibility is driven separately through sheetState by the effects. The cancel-order model
    // comes from the displayed basket and is null until that basket exists.
    ModalBottomSheetLayout(
        sheetContent = {
            showBottomSheet(
                bottomSheet.current,
                DismissThenInvoke(viewModel, onBackButtonPressed),
                ShareGroupLinkAction(viewModel, basketState, context),
                CancelOrderAction(viewModel),
                ConfirmCheckoutAction(viewModel),
                DismissSheetRef(viewModel),
                LeaveGroupOrderAction(viewModel, menuViewModel),
                basket?.cancelOrderBottomSheetUiModel,
            )
        },
        modifier = modifier.background(JetTheme.colors.background),
        sheetState = sheetState,
        sheetShape = JetTheme.shapes.large.copy(
            bottomEnd = CornerSize(0.dp),
            bottomStart = CornerSize(0.dp),
        ),
    ) {
        // The body draws only once the displayed basket is non-null. Until then the screen shows
        // just the back button.
        Scaffold(
            topBar = {
                IconButton(onClick = onBackButtonPressed) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            },
            snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
            contentColor = JetTheme.colors.content,
        ) { paddingValues ->
            basket?.let { currentBasket ->
                ValviVanBasketContent(
                    basket = currentBasket,
                    status = status,
                    isRefreshing = isRefreshing,
                    onRefresh = RefreshFunctionRef(viewModel),
                    onHeaderActionClick = PlaceOrderAction(viewModel, currentBasket),
                    onParticipantClick = AddParticipantAction(viewModel, SelectParticipantAction(viewModel)),
                    onAdjustmentInfoIconClicked = onAdjustmentInfoIconClicked,
                    onDeliveryFeeInfoIconClicked = onDeliveryFeeInfoIconClicked,
                    imageUrlProvider = { imageProvider.dishImageUrl(it) },
                    modifier = Modifier.padding(paddingValues),
                )
            }
        }
    }
}

/**
 * Each LaunchedEffect restarts when its key changes and cancels the previous run. The event
 * effects are keyed on the peeked content and then consume it, so one event value is acted on at
 * most once, and a consumed event yields nothing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SetupLaunchedEffects(
    status: ValviVanStatus,
    checkoutEvent: SingleLiveEvent<CheckoutEvent>?,
    participantEvent: SingleLiveEvent<ParticipantEvent>?,
    groupOrderEvent: SingleLiveEvent<GroupOrderEvent>?,
    participantOrderEvent: SingleLiveEvent<ParticipantOrderEvent>?,
    groupBasket: Basket?,
    sheetState: ModalBottomSheetState,
    bottomSheet: GroupBottomSheetState,
    snackbarMessage: String?,
    snackbarHostState: SnackbarHostState,
    onStatusChanged: (ValviVanStatus) -> Unit,
    onBottomSheetHidden: () -> Unit,
    onShowBottomSheet: (GroupBottomSheet) -> Unit,
    onBasketValidationError: (BasketValidationError) -> Unit,
    onParticipantBasketCompleted: () -> Unit,
    onConfirmParticipantOrder: () -> Unit,
    onBasketUpdate: (Basket) -> Unit,
) {
    // Also runs on first composition with the initial status. A status equal to the previous one
    // does not run it again.
    LaunchedEffect(status) {
        onStatusChanged(status)
    }

    // A swipe-down or scrim tap hides the sheet without going through the view model. While one
    // sheet makes way for a pending one, current is already Hidden and nothing is dismissed.
    LaunchedEffect(sheetState.isVisible) {
        // The key is only the visibility flag, so this runs on first composition, when the sheet
        // starts hidden, and on every later change between shown and hidden.
        if (!sheetState.isVisible && bottomSheet.current != GroupBottomSheet.Hidden) {
            onBottomSheetHidden()
        }
    }

    // A pending sheet is only shown once the current one has been hidden
    LaunchedEffect(bottomSheet) {
        // Keyed on the whole sheet state, so a change in pending alone also restarts it. If the
        // key changes while show() or hide() is still animating, that run is cancelled and the new
        // one starts from the sheet's current position.
        if (bottomSheet.current != GroupBottomSheet.Hidden) {
            sheetState.show()
        } else {
            // hide() suspends until the sheet has finished animating out, so the pending type is
            // passed on only after that. Example: current ConfirmCheckout with pending Hidden
            // shows the sheet, and a later current Hidden with pending X hides it and then
            // requests X.
            sheetState.hide()
            if (bottomSheet.pending != GroupBottomSheet.Hidden) {
                onShowBottomSheet(bottomSheet.pending)
            }
        }
    }

    // A null message does nothing. showSnackbar suspends while the snackbar is up, and a new
    // message restarts the effect, which cancels the waiting call.
    LaunchedEffect(snackbarMessage) {
        snackbarMessage?.let { snackbarHostState.showSnackbar(it) }
    }

    // Two checkout events become validation errors: a missed minimum order carries its amount
    // still to spend, and a checkout confirmation becomes MealItemRequired. Any other event is
    // consumed and dropped.
    LaunchedEffect(checkoutEvent?.peekContent()) {
        checkoutEvent?.consume()?.let { event ->
            when (event) {
                is MinimumOrderValueNotMetEvent ->
                    onBasketValidationError(BasketValidationError.MinimumOrderNotMet(event.amountToSpend))
                is ConfirmCheckoutEvent -> onBasketValidationError(BasketValidationError.MealItemRequired)
                else -> {}
            }
        }
    }

    // The group checkout asks for confirmation before the basket is locked.
    LaunchedEffect(groupOrderEvent?.peekContent()) {
        groupOrderEvent?.consume()?.let {
            // Any consumed group event opens the confirmation sheet, whatever its type.
            onShowBottomSheet(GroupBottomSheet.ConfirmCheckout)
        }
    }

    // A participant's complete button comes back from the menu view model to be confirmed here.
    LaunchedEffect(participantOrderEvent?.peekContent()) {
        participantOrderEvent?.consume()?.let { onConfirmParticipantOrder() }
    }

    LaunchedEffect(participantEvent?.peekContent()) {
        // Every navigation event is consumed here, but only ParticipantBasketCompleted leads
        // anywhere, and the rest are lost.
        participantEvent?.consume()?.let { event ->
            if (event is ParticipantBasketCompleted) {
                onParticipantBasketCompleted()
            }
        }
    }

    // A basket refreshed or changed by the group view model goes to the menu view model, which
    // maps it into the screen's basket.
    LaunchedEffect(groupBasket) {
        groupBasket?.let { onBasketUpdate(it) }
    }
}

/**
 * Layers three children in one Box: the scrolling list, a complete-order bar pinned to the bottom,
 * and the pull-refresh indicator on top. The bar measures its own height and writes it into
 * bottomBarHeight, and the list pads its bottom by that value, so its last row can scroll clear of
 * the bar.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ValviVanBasketContent(
    basket: CyneZaUiModel,
    status: ValviVanStatus,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    onHeaderActionClick: () -> Unit,
    onParticipantClick: (String, String) -> Unit,
    onAdjustmentInfoIconClicked: (String, ChargeType) -> Unit,
    onDeliveryFeeInfoIconClicked: (DisplayDeliveryFees) -> Unit,
    imageUrlProvider: suspend (ImageRequest.Template) -> String,
    modifier: Modifier = Modifier,
) {
    val listState = rememberLazyListState()
    // Height of the bottom button area, used to keep the list above it
    var bottomBarHeight by remember { mutableStateOf(88.dp) }
    // Needed to turn the bar's measured height, which is in pixels, into dp.
    val density = LocalDensity.current
    // The indicator follows isRefreshing from the view model, and a pull gesture calls onRefresh.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, onRefresh)

    Box(modifier = modifier.fillMaxSize()) {
        // The bottom padding sits before pullRefresh in the chain, so the list and its pull
        // gesture both stop above the bar.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(JetTheme.colors.background)
                .padding(bottom = bottomBarHeight)
                .align(Alignment.TopCenter)
                .pullRefresh(pullRefreshState),
            state = listState,
        ) {
            // The header is always the first item, and each optional row is added only when its
            // model is non-null.
            item { Header(basket, onHeaderActionClick) }
            basket.basketOwner?.let { owner ->
                item { BasketOwnerRow(owner, basket, onParticipantClick) }
            }
            basket.crossSellUiModel?.let { crossSell ->
                item { CrossSellRow(crossSell) }
            }
            basket.brandedCrossSellUiModel?.let { brandedCrossSell ->
                item { BrandedCrossSellRow(brandedCrossSell, imageUrlProvider) }
            }
            // The index is the invitee's position in basket.participants. The owner is drawn by
            // its own row and is not part of this list.
            itemsIndexed(basket.participants) { index, participant ->
                ParticipantRow(participant, index, basket, onParticipantClick)
            }
            // The totals block is always present, after every participant.
            item { TotalItem(basket.total, onAdjustmentInfoIconClicked, onDeliveryFeeInfoIconClicked) }
            basket.completeOrderHint?.let { hintRes ->
                item { ParticipantCompleteBasketHint(hintRes) }
            }
        }

        // onGloballyPositioned comes before padding in the chain, so the reported size includes
        // the bar's padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(elevation = 12.dp, shape = RectangleShape)
                .background(JetTheme.colors.background)
                .onGloballyPositioned {
                    // Runs after each layout of the bar. Example: 176 px at density 2.0 gives
                    // 88.dp. Writing an equal value does not trigger a recomposition, because
                    // mutableStateOf compares values.
                    bottomBarHeight = with(density) { it.size.height.toDp() }
                }
                .padding(horizontal = JetTheme.spacing.medium.size, vertical = JetTheme.spacing.small.size)
                .align(Alignment.BottomCenter),
        ) {
            // The label resource and the click action both come from the model. Only the Loading
            // status shows a loading button, and every other status leaves it Enabled.
            AppButton(
                text = stringResource(basket.completeOrderButton.label),
                variant = ButtonVariant.Primary,
                state = if (status == ValviVanStatus.Loading) ComponentState.Loading() else ComponentState.Enabled,
                onClick = { basket.completeOrderButton.action() },
            )
        }

        // Drawn last, so it sits above the list at the top centre.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * A bordered card with the group name, an optional count of completed orders, and a round more
 * button that calls onActionClick.
 */
@Composable
private fun Header(
    basket: CyneZaUiModel,
    onActionClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(JetTheme.spacing.small.size)
            .border(1.dp, JetTheme.colors.border, JetTheme.shapes.medium)
            .background(JetTheme.colors.background)
            .padding(JetTheme.spacing.small.size),
        horizontalArrangement = Arrangement.spacedBy(JetTheme.spacing.small.size),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(JetTheme.spacing.xSmall.size),
        ) {
            Text(
                text = stringResource(MenuStrings.group_ordering_basket_group_name, basket.groupName),
                color = JetTheme.colors.content,
                style = JetTheme.typography.headingSmall,
            )
            if (basket.shouldShowCompletedOrders) {
                // The count is passed twice: once to pick the plural form and once as the format
                // argument. For example, 1 selects the singular text and 3 the plural.
                Text(
                    text = pluralStringResource(
                        StringRes.group_ordering_basket_order_info_subtitle,
                        basket.completedOrders,
                        basket.completedOrders,
                    ),
                    color = JetTheme.colors.content,
                    style = JetTheme.typography.bodySmall,
                )
            }
        }
        IconButton(
            onClick = onActionClick,
            modifier = Modifier
                .size(32.dp)
                .background(JetTheme.colors.containerSubtle, JetTheme.shapes.round)
                .padding(6.dp),
        ) {
            Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
        }
    }
}

/**
 * The owner is drawn with index 0 and the invitee count. Because the owner is not a
 * ParticipantUiModel, ParticipantItem draws no divider under it, so this row always adds one.
 */
@Composable
private fun BasketOwnerRow(
    owner: CyneZaUiModel.BasketParticipantUiModel.BasketOwnerUiModel,
    basket: CyneZaUiModel,
    onParticipantClick: (String, String) -> Unit,
) {
    Column {
        ParticipantItem(owner, 0, basket.participants.size, onParticipantClick)
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = JetTheme.colors.divider,
            thickness = 1.dp,
        )
    }
}

/**
 * Spacing, a full-width divider and more spacing follow the cross-sell, and its click is forwarded
 * to the model's own action.
 */
@Composable
private fun CrossSellRow(
    crossSell: CyneZaUiModel.CrossSellUiModel,
) {
    Column {
        CrossSell(crossSell.crossSellUiState, { crossSell.onClickAction(it) })
        Spacer(modifier = Modifier.height(JetTheme.spacing.small.size))
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = JetTheme.colors.divider,
            thickness = 1.dp,
        )
        Spacer(modifier = Modifier.height(JetTheme.spacing.small.size))
    }
}

/**
 * Item clicks and carousel interactions are forwarded to the model's lambdas. The image URL
 * provider is suspend, so URLs are resolved from a coroutine.
 */
@Composable
private fun BrandedCrossSellRow(
    brandedCrossSell: CyneZaUiModel.BrandedCrossSellUiModel,
    imageUrlProvider: suspend (ImageRequest.Template) -> String,
) {
    Column {
        BrandedCrossSell(
            brandedCrossSell.brandedCrossSellUiState,
            imageUrlProvider,
            { brandedCrossSell.onClickAction(it) },
            { carouselAction, conversationId ->
                brandedCrossSell.handleListInteraction(carouselAction, conversationId)
            },
        )
        Spacer(modifier = Modifier.height(JetTheme.spacing.small.size))
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = JetTheme.colors.divider,
            thickness = 1.dp,
        )
        Spacer(modifier = Modifier.height(JetTheme.spacing.small.size))
    }
}

/**
 * Example: with three invitees, ParticipantItem draws dividers under indices 0 and 1, and this row
 * draws the one under index 2.
 */
@Composable
private fun ParticipantRow(
    participant: CyneZaUiModel.BasketParticipantUiModel.ParticipantUiModel,
    index: Int,
    basket: CyneZaUiModel,
    onParticipantClick: (String, String) -> Unit,
) {
    Column {
        ParticipantItem(participant, index, basket.participants.size, onParticipantClick)
        // ParticipantItem draws a divider only below invitees before the last one, so the last
        // invitee's closing divider comes from here. No other invitee gets one here.
        if (index == basket.participants.size - 1) {
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = JetTheme.colors.divider,
                thickness = 1.dp,
            )
        }
    }
}

/**
 * hintRes is a string resource id from the basket model, resolved at composition.
 */
@Composable
private fun ParticipantCompleteBasketHint(hintRes: Int) {
    Text(
        text = stringResource(hintRes),
        modifier = Modifier.padding(horizontal = JetTheme.spacing.small.size),
        style = JetTheme.typography.bodySmall,
    )
}

/**
 * Overloads Header by parameter types, so Kotlin picks this one only when called with a
 * participant, index, count and callback. It draws exactly what ParticipantItem draws.
 */
@Composable
private fun Header(
    participant: CyneZaUiModel.BasketParticipantUiModel,
    index: Int,
    participantCount: Int,
    onParticipantClick: (String, String) -> Unit,
) = ParticipantItem(participant, index, participantCount, onParticipantClick)

/**
 * Stacks a top spacer, an optional header, one row per basket item, an optional bottom spacer and,
 * for an invitee that is not last, a divider. The index and count refer to the invitee list, not
 * to the items.
 */
@Composable
private fun ParticipantItem(
    participant: CyneZaUiModel.BasketParticipantUiModel,
    index: Int,
    participantCount: Int,
    onParticipantClick: (String, String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(JetTheme.spacing.xLarge.size))
        if (participant.shouldShowHeader) {
            ParticipantItemHeader(participant, onParticipantClick)
        }
        // Each item gets its position and the size of this participant's own item list, plus the
        // completion flag, which hides invitee items until that invitee has completed.
        participant.basketItems.forEachIndexed { itemIndex, item ->
            ParticipantProductItem(item, itemIndex, participant.basketItems.size, participant.hasCompletedOrder)
        }
        // && binds tighter than ||. A participant with no items, or an invitee who has not
        // completed, gets this spacer. An owner with items does not, and neither does a completed
        // invitee, whose last item adds its own spacer.
        if (participant.basketItems.isEmpty() ||
            participant is CyneZaUiModel.BasketParticipantUiModel.ParticipantUiModel && !participant.hasCompletedOrder
        ) {
            Spacer(modifier = Modifier.height(JetTheme.spacing.xLarge.size))
        }
        // Only invitees before the last get a divider here. Example: with a count of 3, indices 0
        // and 1 pass and index 2 does not.
        if (participant is CyneZaUiModel.BasketParticipantUiModel.ParticipantUiModel && index < participantCount - 1) {
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = JetTheme.colors.divider,
                thickness = 1.dp,
            )
        }
    }
}

/**
 * Draws an initial avatar with an optional check badge, the display name, a close button for
 * invitees, and an incomplete-order line for invitees who have not completed.
 */
@Composable
private fun ParticipantItemHeader(
    participant: CyneZaUiModel.BasketParticipantUiModel,
    onParticipantClick: (String, String) -> Unit,
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = JetTheme.spacing.small.size),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            val isOwner = participant is CyneZaUiModel.BasketParticipantUiModel.BasketOwnerUiModel
            Row(
                horizontalArrangement = Arrangement.spacedBy(JetTheme.spacing.xLarge.size),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .background(JetTheme.colors.avatarBackground, JetTheme.shapes.round),
                ) {
                    // The avatar shows only the first character of the name.
                    Text(
                        text = participant.name.first().toString(),
                        modifier = Modifier.align(Alignment.Center),
                        style = JetTheme.typography.bodySmall,
                    )
                    // The owner always gets the check badge, and an invitee gets it only after
                    // completing.
                    if (isOwner || participant.hasCompletedOrder) {
                        Icon(
                            imageVector = ImageVector.vectorResource(DrawableIds.ic_pie_functionality_check_circle_filled),
                            contentDescription = null,
                            modifier = Modifier
                                .size(14.dp)
                                .background(JetTheme.colors.background, JetTheme.shapes.round)
                                .align(Alignment.BottomEnd),
                            tint = JetTheme.colors.iconPositive,
                        )
                    }
                }
                // The owner's name is wrapped in a string resource, and invitee names are shown as
                // they are.
                val displayName = if (isOwner) {
                    stringResource(MenuStrings.group_ordering_basket_initiator_item_name, participant.name)
                } else {
                    participant.name
                }
                Text(
                    text = displayName,
                    color = JetTheme.colors.content,
                    style = JetTheme.typography.bodyStrong,
                )
            }
            // Only invitees get the close button, which passes the name and participantId to
            // onParticipantClick.
            if (participant is CyneZaUiModel.BasketParticipantUiModel.ParticipantUiModel) {
                IconButton(
                    onClick = { onParticipantClick(participant.name, participant.participantId) },
                    modifier = Modifier.size(32.dp),
                ) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
        }
        if (participant is CyneZaUiModel.BasketParticipantUiModel.ParticipantUiModel && !participant.hasCompletedOrder) {
            Text(
                text = stringResource(MenuStrings.group_ordering_basket_incomplete_order),
                modifier = Modifier.padding(start = 60.dp),
                color = JetTheme.colors.content,
                style = JetTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Dispatches on the item subtype. Invitee items appear only once their participant has completed,
 * and any other subtype draws nothing.
 */
@Composable
private fun ParticipantProductItem(
    item: CyneZaUiModel.BasketItemUiModel,
    index: Int,
    itemCount: Int,
    isParticipantComplete: Boolean,
) {
    when (item) {
        is CyneZaUiModel.BasketItemUiModel.BasketOwnerItemUiModel -> InitiatorProductItem(item, index, itemCount)
        is CyneZaUiModel.BasketItemUiModel.ParticipantItemUiModel -> {
            // Invitee items are only listed once that participant has completed the basket
            if (isParticipantComplete) {
                InviteeProductItem(item, index, itemCount)
            }
        }
        else -> {}
    }
}

/**
 * An editable owner item: the stepper's remove and quantity callbacks go to the item model, and
 * its second callback does nothing. A large spacer comes before the first item only.
 */
@Composable
private fun InitiatorProductItem(
    item: CyneZaUiModel.BasketItemUiModel.BasketOwnerItemUiModel,
    index: Int,
    itemCount: Int,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        if (index == 0) {
            Spacer(modifier = Modifier.height(JetTheme.spacing.large.size))
        }
        BasketItemWithStepper(
            item.basketItemData,
            { item.onRemoveItem() },
            {},
            { item.onQuantityChanged(it) },
        )
        // Dividers appear only between items. Example: with three items, they are drawn after
        // indices 0 and 1 and not after 2.
        if (index < itemCount - 1) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = JetTheme.spacing.small.size),
                color = JetTheme.colors.divider,
                thickness = 1.dp,
            )
        }
    }
}

/**
 * A read-only invitee item: the stepper is hidden and all three callbacks do nothing.
 */
@Composable
private fun InviteeProductItem(
    item: CyneZaUiModel.BasketItemUiModel.ParticipantItemUiModel,
    index: Int,
    itemCount: Int,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        if (index == 0) {
            Spacer(modifier = Modifier.height(JetTheme.spacing.large.size))
        }
        BasketItemWithStepper(
            item.basketItemData,
            {},
            {},
            {},
            showStepper = false,
        )
        val lastIndex = itemCount - 1
        if (index < lastIndex) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = JetTheme.spacing.small.size),
                color = JetTheme.colors.divider,
                thickness = 1.dp,
            )
        }
        // This closing spacer after the last item takes the place of the one ParticipantItem
        // leaves out for a completed invitee with items.
        if (index == lastIndex) {
            Spacer(modifier = Modifier.height(JetTheme.spacing.xLarge.size))
        }
    }
}

/**
 * Lines appear in a fixed order: subtotal, each adjustment, delivery fee, discount, then total.
 * Each null optional line is skipped, and the total is always drawn.
 */
@Composable
private fun TotalItem(
    total: CyneZaUiModel.TotalUiModel,
    onAdjustmentInfoIconClicked: (String, ChargeType) -> Unit,
    onDeliveryFeeInfoIconClicked: (DisplayDeliveryFees) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = JetTheme.spacing.small.size, vertical = JetTheme.spacing.medium.size),
        verticalArrangement = Arrangement.spacedBy(JetTheme.spacing.large.size),
    ) {
        total.subtotal?.let { subtotal ->
            TotalItemLine(
                label = stringResource(MenuStrings.subtotal),
                value = subtotal,
                style = JetTheme.typography.bodyMedium,
            )
        }
        total.adjustments.forEach { adjustment ->
            AdjustmentItemLine(adjustment, onAdjustmentInfoIconClicked)
        }
        total.deliveryFee?.let { deliveryFee ->
            DeliveryFeeItemLine(deliveryFee, onDeliveryFeeInfoIconClicked)
        }
        total.discount?.let { discount ->
            TotalItemLine(
                label = stringResource(MenuStrings.item_selector_offer_footnote_for_item_level_discount),
                value = stringResource(MenuStrings.group_ordering_group_basket_discount_value, discount),
                style = JetTheme.typography.bodySmall,
            )
        }
        TotalItemLine(
            label = stringResource(MenuStrings.total),
            value = total.total,
            style = JetTheme.typography.bodyStrong,
        )
    }
}

/**
 * Places the label on the left and the value on the right, in one shared style.
 */
@Composable
private fun TotalItemLine(
    label: String,
    value: String,
    style: androidx.compose.ui.text.TextStyle,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = label,
            color = JetTheme.colors.content,
            style = style,
        )
        Text(
            text = value,
            color = JetTheme.colors.content,
            style = style,
        )
    }
}

/**
 * A tap on the info icon sends the adjustment's name and charge type to the screen's callback.
 */
@Composable
private fun AdjustmentItemLine(
    adjustment: CyneZaUiModel.Adjustment,
    onAdjustmentInfoIconClicked: (String, ChargeType) -> Unit,
) {
    ExtraFeeItemLine(
        name = adjustment.name,
        amount = adjustment.value,
        showInfoIcon = adjustment.hasMoreInfo,
        onInfoIconClick = { onAdjustmentInfoIconClicked(adjustment.name, adjustment.type) },
    )
}

/**
 * The icon shows when hasMoreInfo is true, but a tap does nothing when deliveryFees is null.
 */
@Composable
private fun DeliveryFeeItemLine(
    deliveryFee: CyneZaUiModel.DeliveryFee,
    onDeliveryFeeInfoIconClicked: (DisplayDeliveryFees) -> Unit,
) {
    ExtraFeeItemLine(
        name = deliveryFee.name,
        amount = deliveryFee.value,
        showInfoIcon = deliveryFee.hasMoreInfo,
        onInfoIconClick = { deliveryFee.deliveryFees?.let(onDeliveryFeeInfoIconClicked) },
    )
}

/**
 * The icon's size is set before its start padding, so the padding is taken from inside the 16 dp.
 * clickable comes after the padding, so only the inset area responds to taps.
 */
@Composable
private fun ExtraFeeItemLine(
    name: String,
    amount: String,
    showInfoIcon: Boolean,
    onInfoIconClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = name,
                color = JetTheme.colors.content,
                style = JetTheme.typography.bodySmall,
            )
            if (showInfoIcon) {
                Icon(
                    painter = painterResource(DrawableIds.ic_pie_alert_info_info_circle),
                    contentDescription = stringResource(MenuStrings.service_fee_more_info),
                    modifier = Modifier
                        .size(16.dp)
                        .padding(start = JetTheme.spacing.xSmall.size)
                        .clickable(onClick = { onInfoIconClick() }),
                )
            }
        }
        Text(
            text = amount,
            color = JetTheme.colors.content,
            style = JetTheme.typography.bodySmall,
        )
    }
}

/**
 * Builds a plain-text ACTION_SEND intent with the URL as its text and a localized title, then
 * starts it through the given context.
 */
fun shareGroupLink(context: Context, groupUrl: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.putExtra(Intent.EXTRA_TEXT, groupUrl)
    intent.type = "text/plain"
    intent.putExtra(
        Intent.EXTRA_TITLE,
        context.resources.getString(MenuStrings.group_ordering_create_group_invite_button),
    )
    // A chooser with a null title lets the user pick the target app each time.
    context.startActivity(Intent.createChooser(intent, null))
}
