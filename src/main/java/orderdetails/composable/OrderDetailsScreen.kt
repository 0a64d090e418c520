/*
 * Renders an order's details screen from an order-scoped view model. The view model supplies
 * header, body, modal, dialog, snackbar and refresh state, and the screen shows either an error
 * layout or one shared scrolling layout for loading and success. OrderDetailsSuccess owns a modal
 * bottom sheet state, and SetupBottomSheetLaunchedEffects turns modalType and flag changes into
 * sheet, snackbar and callback actions. OrderDetailsContent builds a single LazyColumn of stacked
 * notifications, header, body header, body items and an offer slot. In bottom-sheet mode the
 * header can expand to fill the viewport while the list is at the top. Touch spies on the header
 * then switch list scrolling on and off, so the body moves over a header that stays in place.
 */
package orderdetails.composable

import app.theme.size
import android.view.MotionEvent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPositionInLayout
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.motionEventSpy
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renvalio.orders.ui.main.OrdersActivity
import viewmodel.ViewModelFactory
import designsystem.components.AppSnackbar
import designsystem.components.AppTopBar
import pieview.SnackbarType
import app.theme.AppTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import app.bottomsheet.ActionBottomSheetUiModel
import app.bottomsheet.CollectionUiModel
import orderdetails.model.DialogUiModel
import app.bottomsheet.HelpCenterUiModel
import app.bottomsheet.InformativeBottomSheetUiModel
import app.bottomsheet.ModalType
import orderdetails.model.OrderAddressUiModel
import orderdetails.model.OrderDetailsBodyItemUiModel
import app.bottomsheet.OrderDetailsBodySuccessUiModel
import app.bottomsheet.OrderDetailsHeaderSuccessUiModel
import app.bottomsheet.OrderDetailsScrollBehaviour
import orderdetails.model.OrderDetailsUiModel
import app.bottomsheet.ReceiptUiModel
import app.bottomsheet.ReviewFormUiModel
import app.bottomsheet.SectionUiModel
import app.bottomsheet.SignUpContent
import orderdetails.model.isOrderComplete
import orderdetails.receipt.ReceiptComponent
import com.renvalio.orders.ui.orderdetails.lorrovia.LorroviaCampaignEvent as UsabillaFeedback
import app.orders.navigation2.OrderDetailsViewModel
import orders.R
import app.orders.navigation.OrdersViewModel
import designsystem.components.R as DesignR

/**
 * The default view model is keyed by orderId, so each order gets its own instance in the current
 * store owner. The default OrdersViewModel is scoped to the hosting activity, so LocalContext must
 * be an OrdersActivity or the cast throws.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OrderDetailsScreen(
    orderId: String,
    navigateHomeOnBack: Boolean,
    disableBottomSheetBehaviour: Boolean,
    notificationsEnabled: Boolean,
    openReviewForm: Boolean,
    getViewModelFactory: () -> ViewModelFactory,
    getOrderDetailsViewModelFactory: () -> OrderDetailsViewModel.Factory,
    onOpenReceipt: (orderId: String) -> Unit,
    requestNotificationPermission: () -> Unit,
    goToHome: () -> Unit,
    modifier: Modifier = Modifier,
    onBackPressed: (() -> Unit)? = null,
    sendLorroviaEvent: (UsabillaFeedback) -> Unit = {},
    postOrderOffer: @Composable () -> Unit = {},
    viewModel: OrderDetailsViewModel = viewModel(
        key = orderId,
        factory = OrderDetailsViewModel.provideFactory(getOrderDetailsViewModelFactory(), orderId),
    ),
    ordersViewModel: OrdersViewModel = viewModel(
        viewModelStoreOwner = LocalContext.current as OrdersActivity,
        factory = getViewModelFactory(),
    ),
) {
    // When navigateHomeOnBack is set, back goes home. Otherwise back calls onBackPressed, and
    // goToHome runs only when that callback is null, because invoke returns Unit, which is never
    // null.
    BackHandler {
        if (navigateHomeOnBack) {
            goToHome()
        } else {
            onBackPressed?.invoke() ?: goToHome()
        }
    }

    // The header, body and review form come from LiveData and stay null until their first value
    // arrives. The remaining three are delegated state, so any change to them recomposes this
    // screen.
    val orderDetailsHeader by viewModel.header.observeAsState()
    val orderDetailsBody by viewModel.body.observeAsState()
    val reviewForm by viewModel.reviewForm.observeAsState()
    val uiModel by viewModel.uiModel
    val isRefreshing by viewModel.isRefreshing
    val refreshOrders by viewModel.refreshOrders

    val snackbarHostState = remember { SnackbarHostState() }
    // This is a val that is never reassigned, so every snackbar shown here uses the error style.
    val snackbarType by remember { mutableStateOf(SnackbarType.Error) }

    // Pulling down reloads the order details, and the indicator keeps spinning while isRefreshing
    // is true.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { viewModel.loadOrderDetails() },
    )

    // This runs on every recomposition, so the view model always holds the latest notification
    // flag passed in by the caller.
    viewModel.setNotificationsEnabled(notificationsEnabled)
    // Acts as a one-shot handoff: the flag is copied to the activity-scoped OrdersViewModel and
    // then cleared here. Without the reset, every recomposition would set the refresh flag on
    // OrdersViewModel again.
    if (refreshOrders) {
        ordersViewModel.setRefreshOrders(true)
        viewModel.setRefreshOrders(false)
    }

    // Sends the feedback event whenever its value changes, and calls onPageOpened each time the
    // lifecycle reaches started.
    OrderDetailsLifecycleSetup(
        viewModel.lorroviaFeedback.value,
        sendLorroviaEvent,
        viewModel::onPageOpened,
    )

    Scaffold(
        modifier = modifier,
        topBar = {
            if (uiModel is OrderDetailsUiModel.Error) {
                // The error layout gets a back arrow only when the caller supplied onBackPressed;
                // otherwise the top bar stays empty.
                onBackPressed?.let { OrderDetailsErrorTopBar(it) }
            }
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState) { data ->
                AppSnackbar(data, snackbarType)
            }
        },
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .pullRefresh(pullRefreshState),
        ) {
            // Loading and Success share one layout, so during loading it shows whatever header and
            // body the LiveData currently hold, which may be null. Any other state draws nothing
            // except the refresh indicator.
            when (uiModel) {
                is OrderDetailsUiModel.Error -> {
                    OrderDetailsErrorComponent(
                        uiModel as OrderDetailsUiModel.Error,
                        viewModel.isErrorRetrying.value,
                    )
                }

                OrderDetailsUiModel.Loading, OrderDetailsUiModel.Success -> {
                    OrderDetailsSuccess(
                        orderId = orderId,
                        orderDetailsHeader = orderDetailsHeader,
                        orderDetailsBody = orderDetailsBody,
                        modalType = viewModel.modalType.value,
                        reviewForm = reviewForm,
                        signUpContent = viewModel.signUpContent.value,
                        isSignUpLoading = viewModel.isSignUpLoading.value,
                        actionBottomSheet = viewModel.actionBottomSheet.value,
                        informativeBottomSheet = viewModel.informativeBottomSheet.value,
                        dialog = viewModel.dialog.value,
                        showErrorSnackbar = viewModel.showErrorSnackbar.value,
                        openReviewForm = openReviewForm,
                        snackbarHostState = snackbarHostState,
                        disableBottomSheetBehaviour = disableBottomSheetBehaviour,
                        onBottomSheetDismissed = viewModel::onBottomSheetDismissed,
                        onErrorSnackbarDismissed = viewModel::onErrorSnackbarDismissed,
                        onModalTypeChanged = viewModel::onModalTypeChanged,
                        onDialogDismissed = viewModel::onDialogDismissed,
                        requestNotificationPermission = requestNotificationPermission,
                        onBackPressed = onBackPressed,
                        onOpenReceipt = onOpenReceipt,
                        postOrderOffer = postOrderOffer,
                    )
                }

                else -> Unit
            }
            // The indicator is placed after the content inside the Box, so it draws on top,
            // centred at the top edge.
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = pullRefreshState,
                modifier = Modifier
                    .padding(contentPadding)
                    .align(Alignment.TopCenter),
                contentColor = AppTheme.colors.interactive,
            )
        }
    }
}

@Composable
private fun OrderDetailsErrorTopBar(onBackPressed: () -> Unit) {
    // The title is empty, so the bar shows only a 24dp back arrow, and tapping the arrow calls
    // onBackPressed.
    AppTopBar(
        "",
        navigationIcon = {
            Icon(
                imageVector = ImageVector.vectorResource(id = DesignR.drawable.ic_pie_arrow_arrow_left),
                contentDescription = stringResource(R.string.orders_details_back_button_content_description),
                modifier = Modifier
                    .padding(start = AppTheme.spacing.medium.size)
                    .size(24.dp)
                    .clickable { onBackPressed() },
                tint = AppTheme.colors.iconDefault,
            )
        },
    )
}

/**
 * Wraps the scrolling content in a modal sheet layout and connects the dialog, sheet and snackbar
 * to view-model callbacks. modalType picks which sheet body is shown.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun OrderDetailsSuccess(
    orderId: String,
    orderDetailsHeader: OrderDetailsHeaderSuccessUiModel?,
    orderDetailsBody: OrderDetailsBodySuccessUiModel?,
    modalType: ModalType,
    reviewForm: ReviewFormUiModel?,
    signUpContent: SignUpContent?,
    isSignUpLoading: Boolean,
    actionBottomSheet: ActionBottomSheetUiModel?,
    informativeBottomSheet: InformativeBottomSheetUiModel?,
    dialog: DialogUiModel?,
    showErrorSnackbar: Boolean,
    openReviewForm: Boolean,
    snackbarHostState: SnackbarHostState,
    disableBottomSheetBehaviour: Boolean,
    onBottomSheetDismissed: () -> Unit,
    onErrorSnackbarDismissed: () -> Unit,
    onModalTypeChanged: (ModalType) -> Unit,
    onDialogDismissed: () -> Unit,
    requestNotificationPermission: () -> Unit,
    onBackPressed: (() -> Unit)? = null,
    onOpenReceipt: (orderId: String) -> Unit = {},
    postOrderOffer: @Composable () -> Unit,
) {
    // With skipHalfExpanded the sheet is either hidden or fully expanded. It starts hidden and is
    // opened only by the modalType effect.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )

    SetupBottomSheetLaunchedEffects(
        modalType,
        showErrorSnackbar,
        openReviewForm,
        sheetState,
        snackbarHostState,
        onBottomSheetDismissed,
        onErrorSnackbarDismissed,
        onModalTypeChanged,
    )

    // The dialog is drawn while its model is non-null. Once it reports itself hidden,
    // onDialogDismissed is called; a report of becoming visible is ignored.
    if (dialog != null) {
        OrderDetailsDialog(
            dialog,
            onVisibilityChanged = { isVisible ->
                if (!isVisible) {
                    onDialogDismissed()
                }
            },
        )
    }

    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheetContainer(
                modalType,
                reviewForm,
                actionBottomSheet,
                informativeBottomSheet,
                signUpContent,
                isSignUpLoading,
                requestNotificationPermission,
                onBottomSheetDismissed,
            )
        },
        modifier = Modifier.background(AppTheme.colors.background),
        sheetState = sheetState,
        sheetShape = AppTheme.shapes.large.copy(
            bottomEnd = CornerSize(0.dp),
            bottomStart = CornerSize(0.dp),
        ),
        sheetBackgroundColor = AppTheme.colors.background,
    ) {
        // This handler is composed after the screen-level BackHandler. While the sheet is visible
        // it takes the back press and dismisses the sheet instead of leaving the screen.
        BackHandler(enabled = sheetState.isVisible, onBack = onBottomSheetDismissed)
        // Body items are built in a fixed order: collection, address, section, receipt, help
        // centre, sign-up. Nulls are dropped, so positions shift: if the collection is null, the
        // address becomes index 0 and is treated as the first item.
        OrderDetailsContent(
            orderId = orderId,
            header = { headerHeight, headerModifier, backgroundModifier, foregroundModifier ->
                OrderDetailsHeader(
                    orderDetailsHeader = orderDetailsHeader,
                    headerHeight = headerHeight,
                    modifier = headerModifier,
                    backgroundModifier = backgroundModifier,
                    foregroundModifier = foregroundModifier,
                    onBackPressed = onBackPressed,
                )
            },
            stackedNotifications = { notificationsModifier ->
                OrderDetailsStackedNotifications(orderDetailsHeader, notificationsModifier)
            },
            items = listOfNotNull(
                orderDetailsBody?.collection,
                orderDetailsBody?.address,
                orderDetailsBody?.section,
                orderDetailsBody?.receipt,
                orderDetailsBody?.helpCenter,
                signUpContent,
            ).toImmutableList(),
            isOrderComplete = isOrderComplete(orderDetailsHeader),
            useBottomSheetBehaviour = !disableBottomSheetBehaviour,
            onOpenReceipt = onOpenReceipt,
            postOrderOffer = postOrderOffer,
        )
    }
}

/**
 * Bridges view-model flags to the sheet and the snackbar. Each effect restarts only when its key
 * changes, so it reacts to transitions and not to every recomposition.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SetupBottomSheetLaunchedEffects(
    modalType: ModalType,
    showErrorSnackbar: Boolean,
    openReviewForm: Boolean,
    sheetState: ModalBottomSheetState,
    snackbarHostState: SnackbarHostState,
    onBottomSheetDismissed: () -> Unit,
    onErrorSnackbarDismissed: () -> Unit,
    onModalTypeChanged: (ModalType) -> Unit,
) {
    // The error text depends on the current modal type, and other types leave it empty. The
    // snackbar effect uses the value from the composition in which it starts.
    val errorMessage = when (modalType) {
        ModalType.OrderReviewForm -> stringResource(R.string.orders_review_order_submit_review_error)
        ModalType.BrandSignup -> stringResource(R.string.orders_brand_signup_error_message)
        else -> ""
    }
    val actionLabel = stringResource(R.string.orders_OK)

    // This also runs at first composition while the sheet is still hidden, so
    // onBottomSheetDismissed is called once on entry. After that it fires whenever the sheet
    // becomes hidden, whether by swipe, scrim tap or the modalType effect below.
    LaunchedEffect(sheetState.isVisible) {
        if (!sheetState.isVisible) {
            onBottomSheetDismissed()
        }
    }

    // modalType alone decides whether the sheet is open: Nothing hides it and any other type shows
    // it. This holds even when BottomSheetContainer has no model to draw for that type.
    LaunchedEffect(modalType) {
        if (modalType == ModalType.Nothing) {
            sheetState.hide()
        } else {
            sheetState.show()
        }
    }

    // The Indefinite snackbar suspends until the user taps OK or it is dismissed, and either
    // result clears the flag. If the flag turns false first, the effect is cancelled and the
    // pending snackbar is removed with it.
    LaunchedEffect(showErrorSnackbar) {
        if (showErrorSnackbar) {
            when (snackbarHostState.showSnackbar(errorMessage, actionLabel, SnackbarDuration.Indefinite)) {
                SnackbarResult.ActionPerformed, SnackbarResult.Dismissed -> onErrorSnackbarDismissed()
            }
        }
    }

    // When the screen starts with openReviewForm true, the review sheet is requested once. It is
    // requested again only if the flag turns false and then true.
    LaunchedEffect(openReviewForm) {
        if (openReviewForm) {
            onModalTypeChanged(ModalType.OrderReviewForm)
        }
    }
}

/**
 * Each sheet type draws only when its model is non-null, so a missing model leaves an empty sheet.
 * The consent sheet receives the permission request callback instead of onDismiss, and unlisted
 * types draw nothing.
 */
@Composable
private fun BottomSheetContainer(
    sheetType: ModalType,
    orderReviewForm: ReviewFormUiModel?,
    actionSheet: ActionBottomSheetUiModel?,
    informative: InformativeBottomSheetUiModel?,
    signUp: SignUpContent?,
    isSignUpLoading: Boolean,
    requestNotificationPermission: () -> Unit,
    onDismiss: () -> Unit,
) {
    when (sheetType) {
        ModalType.OrderReviewForm -> orderReviewForm?.let { ReviewFormBottomSheet(it, onDismiss = onDismiss) }
        ModalType.BrandSignup -> signUp?.let { BrandSignupBottomSheet(it, isSignUpLoading, onDismiss = onDismiss) }
        ModalType.Nothing -> Unit
        ModalType.PushNotificationConsent -> actionSheet?.let { ActionBottomSheet(it, requestNotificationPermission) }
        ModalType.FindOutMore -> informative?.let { InformativeBottomSheet(it, onDismiss) }
        else -> Unit
    }
}

/**
 * Ties analytics to composition and lifecycle, and keeps no state of its own beyond the registered
 * observer.
 */
@Composable
fun OrderDetailsLifecycleSetup(
    lorroviaFeedback: UsabillaFeedback?,
    sendLorroviaEvent: (UsabillaFeedback) -> Unit,
    onPageOpened: () -> Unit,
) {
    val currentLifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the feedback value, so each new non-null value is sent exactly once, and null is
    // skipped.
    LaunchedEffect(lorroviaFeedback) {
        lorroviaFeedback?.let { sendLorroviaEvent(it) }
    }
    // The observer is registered per lifecycle owner and removed on dispose or when the owner
    // changes. Adding it to an already started lifecycle replays ON_START, so onPageOpened runs on
    // first display and again every time the screen returns to started.
    DisposableEffect(currentLifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                onPageOpened()
            }
        }
        currentLifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            currentLifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Draws a 28dp strip with rounded top corners that caps the body. The shadow is applied before the
 * clip, so it is drawn outside the clipped shape.
 */
@Composable
private fun OrderDetailsBodyHeader(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit = {},
) {
    val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    Box(
        modifier = modifier
            .shadow(12.dp, shape)
            .fillMaxWidth()
            .height(28.dp)
            .clip(shape)
            .background(AppTheme.colors.background)
            .padding(top = AppTheme.spacing.small.size, bottom = AppTheme.spacing.extraSmall.size),
    ) {
        content()
    }
}

/**
 * Dispatches on the model's concrete type. index != 0 tells the collection and address components
 * whether they are the first body item, and unmatched types draw nothing.
 */
@Composable
private fun OrderDetailsBodyItem(
    item: OrderDetailsBodyItemUiModel,
    index: Int,
    modifier: Modifier = Modifier,
    onOpenReceipt: (String) -> Unit,
) {
    when (item) {
        is CollectionUiModel -> CollectionComponent(item, index != 0, modifier)
        is SectionUiModel -> SectionComponent(item, modifier)
        is OrderAddressUiModel -> OrderAddressComponent(item, modifier, index != 0)
        is ReceiptUiModel -> ReceiptComponent(item, modifier, onOpenReceipt)
        is HelpCenterUiModel -> HelpCenterComponent(item, modifier)
        is SignUpContent -> BrandSignupComponent(item, modifier)
        else -> Unit
    }
}

/**
 * Owns the list state, the scroll mode and the measured heights, and passes them to the
 * list-building extensions below. Header and notification heights flow back up through
 * onSizeChanged callbacks and drive header expansion and the scrim.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun OrderDetailsContent(
    orderId: String,
    header: @Composable (Dp?, Modifier, Modifier, Modifier) -> Unit,
    stackedNotifications: @Composable (Modifier) -> Unit,
    items: ImmutableList<OrderDetailsBodyItemUiModel>,
    isOrderComplete: Boolean,
    useBottomSheetBehaviour: Boolean,
    onOpenReceipt: (orderId: String) -> Unit,
    modifier: Modifier = Modifier,
    postOrderOffer: @Composable () -> Unit = {},
) {
    val coroutineScope = rememberCoroutineScope()
    val interactionSource = remember { MutableInteractionSource() }
    val scrollState = rememberLazyListState()

    // Switched on and off by touch spies in the header item; while it is false, drags cannot
    // scroll the list.
    var isScrollEnabled by remember { mutableStateOf(true) }
    // Holds the percent of headerHeight scrolled within the first visible item. It is refreshed on
    // mode change, at scroll start and end, and on each pre-scroll, and is not derived
    // continuously.
    var scrollProgress by remember { mutableStateOf(0) }
    // True only when item 0, the notifications, is the first visible item and progress is 0; it
    // gates header expansion.
    val isListAtTop by remember {
        derivedStateOf { scrollState.firstVisibleItemIndex == 0 && scrollProgress == 0 }
    }

    // The position lambda always returns 0, so flings snap an item's start to the viewport's
    // start.
    val snapLayoutInfoProvider = remember(scrollState) {
        SnapLayoutInfoProvider(scrollState, SnapPositionInLayout { _, _, _, _, _ -> 0 })
    }
    val snapFlingBehavior = rememberSnapFlingBehavior(snapLayoutInfoProvider)

    // Both heights start at 1 and are replaced by measured pixel heights from onSizeChanged.
    var headerHeight by remember { mutableStateOf(1) }
    var notificationsHeight by remember { mutableStateOf(1) }
    var orderDetailsSheetBehaviour by remember {
        mutableStateOf(OrderDetailsScrollBehaviour.BOTTOM_SHEET_BEHAVIOUR)
    }

    // Maps the caller's flag to a scroll mode and recomputes progress, because the mode decides
    // the fling behaviour, the sticky handle and whether the header expands.
    LaunchedEffect(useBottomSheetBehaviour) {
        orderDetailsSheetBehaviour =
            if (useBottomSheetBehaviour) {
                OrderDetailsScrollBehaviour.BOTTOM_SHEET_BEHAVIOUR
            } else {
                OrderDetailsScrollBehaviour.STATIC_SCROLLING
            }
        scrollProgress = calculateOrderDetailsScrollProgress(scrollState.firstVisibleItemScrollOffset, headerHeight)
    }

    // Keyed on isScrollInProgress, so progress is recomputed when a scroll begins and again when
    // it ends, which picks up the resting offset after a fling.
    LaunchedEffect(scrollState.isScrollInProgress) {
        scrollProgress = calculateOrderDetailsScrollProgress(scrollState.firstVisibleItemScrollOffset, headerHeight)
    }

    // Attached only in bottom-sheet mode. It consumes no scroll and only refreshes progress before
    // each delta, so the scrim alpha follows the drag.
    val nestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            scrollProgress = calculateOrderDetailsScrollProgress(scrollState.firstVisibleItemScrollOffset, headerHeight)
            return super.onPreScroll(available, source)
        }
    }

    // Providing null removes the overscroll effect, so pulling past either end of the list shows
    // neither glow nor stretch.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        val contentModifier = modifier.fillMaxSize()
        val isBottomSheetBehaviour = orderDetailsSheetBehaviour == OrderDetailsScrollBehaviour.BOTTOM_SHEET_BEHAVIOUR
        // The negative 16dp spacing overlaps each item with the one above, so the rounded body
        // header covers the bottom edge of the header. Fling snapping is used only in bottom-sheet
        // mode.
        LazyColumn(
            modifier = contentModifier
                .then(
                    if (isBottomSheetBehaviour) {
                        contentModifier.nestedScroll(nestedScrollConnection)
                    } else {
                        contentModifier
                    }
                )
                .testTag("order_details_content_list"),
            state = scrollState,
            verticalArrangement = Arrangement.spacedBy((-16).dp),
            flingBehavior = if (orderDetailsSheetBehaviour == OrderDetailsScrollBehaviour.BOTTOM_SHEET_BEHAVIOUR) {
                snapFlingBehavior
            } else {
                ScrollableDefaults.flingBehavior()
            },
            userScrollEnabled = isScrollEnabled,
        ) {
            // Item order matters: notifications come first, so isListAtTop and the
            // firstVisibleItemScrollOffset reads are measured from this item.
            orderDetailsStackedNotifications(stackedNotifications) { notificationsHeight = it }
            // Tapping the scrim overlay animates the list back to item 0, where the header can
            // expand again.
            orderDetailsHeader(
                orderId = orderId,
                header = header,
                isOrderComplete = isOrderComplete,
                headerHeight = headerHeight,
                onHeaderHeightChanged = { headerHeight = it },
                listState = scrollState,
                notificationsHeight = notificationsHeight,
                isListAtTop = isListAtTop,
                scrollBehaviour = orderDetailsSheetBehaviour,
                scrollProgress = scrollProgress,
                interactionSource = interactionSource,
                onScrollEnabledChanged = { isScrollEnabled = it },
                onOverlayClick = { coroutineScope.launch { scrollState.animateScrollToItem(0) } },
            )
            orderDetailsBodyHeader(orderDetailsSheetBehaviour, interactionSource)
            orderDetailsBody(items, interactionSource, onOpenReceipt, postOrderOffer)
        }
    }
}

// Offset applied to the sheet: heights below -100 are shifted back by 100, other negative heights count as 0.
private fun calculateBottomSheetOffset(currentBottomSheetHeight: Int): Int {
    var height = currentBottomSheetHeight
    if (height < -100) {
        height += 100
    } else if (height < 0) {
        height = 0
    }
    // Returns 112 minus the adjusted height while that height is below 112, and 0 otherwise. For
    // example, -150 adjusts to -50 and gives 162, -50 gives 112, 40 gives 72 and 200 gives 0.
    return if (height < 112) 112 - height else 0
}

// Scroll offset as a percentage of the header height.
private fun calculateOrderDetailsScrollProgress(previousScrollOffset: Int, headerHeight: Int): Int =
    if (headerHeight == 0) 0 else previousScrollOffset * 100 / headerHeight

/**
 * Emits one list item per body model, then a trailing offer item that is always present, even when
 * the body list is empty.
 */
private fun LazyListScope.orderDetailsBody(
    items: ImmutableList<OrderDetailsBodyItemUiModel>,
    interactionSource: MutableInteractionSource,
    onOpenReceipt: (String) -> Unit,
    postOrderOffer: @Composable () -> Unit,
) {
    // Each item gets a clickable with no indication and an empty action. Taps on the body are
    // absorbed and presses feed the interaction source shared with the header.
    itemsIndexed(items) { index, item ->
        OrderDetailsBodyItem(
            item = item,
            index = index,
            modifier = Modifier
                .padding(top = AppTheme.spacing.medium.size)
                .clickable(interactionSource = interactionSource, indication = null) {},
            onOpenReceipt = onOpenReceipt,
        )
        // Dividers go only between items, and the last item gets a large spacer before the offer
        // slot. With three items, dividers follow items 0 and 1 and the spacer follows item 2.
        if (index < items.lastIndex) {
            Divider(
                color = AppTheme.colors.border.compositeOver(AppTheme.colors.background),
                thickness = AppTheme.spacing.extraSmall.size,
            )
        } else if (index == items.lastIndex) {
            Spacer(Modifier.height(AppTheme.spacing.large.size))
        }
    }
    item {
        postOrderOffer()
    }
}

@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.orderDetailsBodyHeader(
    scrollBehaviour: OrderDetailsScrollBehaviour,
    interactionSource: MutableInteractionSource,
) {
    // In bottom-sheet mode the body header is sticky and shows a 32 by 4dp pill handle marked as a
    // heading. Otherwise it scrolls away as a plain item without the handle.
    if (scrollBehaviour == OrderDetailsScrollBehaviour.BOTTOM_SHEET_BEHAVIOUR) {
        stickyHeader {
            OrderDetailsBodyHeader(
                modifier = Modifier
                    .clickable(interactionSource = interactionSource, indication = null) {}
                    .semantics { heading() },
            ) {
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(width = 32.dp, height = 4.dp)
                        .background(AppTheme.colors.border, CircleShape),
                )
            }
        }
    } else {
        item {
            OrderDetailsBodyHeader(
                modifier = Modifier.clickable(interactionSource = interactionSource, indication = null) {},
            )
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
private fun LazyListScope.orderDetailsHeader(
    orderId: String,
    header: @Composable (Dp?, Modifier, Modifier, Modifier) -> Unit,
    isOrderComplete: Boolean,
    headerHeight: Int,
    onHeaderHeightChanged: (Int) -> Unit,
    listState: LazyListState,
    notificationsHeight: Int,
    isListAtTop: Boolean,
    scrollBehaviour: OrderDetailsScrollBehaviour,
    scrollProgress: Int,
    interactionSource: MutableInteractionSource,
    onScrollEnabledChanged: (Boolean) -> Unit,
    onOverlayClick: () -> Unit,
) {
    item {
        Box {
            // Stores the pointer y at ACTION_DOWN, so later moves can be classed as upward or
            // downward drags.
            var lastTouchY by remember { mutableStateOf<Float?>(null) }
            val density = LocalDensity.current
            var foregroundAlpha by remember { mutableStateOf(0f) }
            val animatedForegroundAlpha by animateFloatAsState(
                targetValue = foregroundAlpha,
                animationSpec = tween(durationMillis = 100, easing = LinearEasing),
                label = "header_foreground_alpha",
            )
            // The pixel height the header should take to fill the viewport, or null to let the
            // header size itself. It survives recreation through rememberSaveable and is reset
            // when orderId changes.
            var expandedHeaderHeight by rememberSaveable { mutableStateOf<Int?>(null) }
            // The viewport space left below the header and notifications. With viewport end 2000,
            // header 800 and notifications 200 this is 1000, so the expanded height becomes 1800,
            // filling everything below the notifications.
            val availableHeight = listState.layoutInfo.viewportEndOffset - headerHeight - notificationsHeight
            // The header expands only for orders that are not complete, only while the list is at
            // the top, and only in bottom-sheet mode.
            val shouldExpandHeader = !isOrderComplete && isListAtTop &&
                scrollBehaviour == OrderDetailsScrollBehaviour.BOTTOM_SHEET_BEHAVIOUR
            val updateHeaderHeight = {
                expandedHeaderHeight = if (shouldExpandHeader) headerHeight + availableHeight else null
            }

            // The target is recomputed when the notifications resize or the expansion condition
            // flips, and also after each header size animation finishes.
            LaunchedEffect(notificationsHeight) {
                updateHeaderHeight()
            }
            LaunchedEffect(shouldExpandHeader) {
                updateHeaderHeight()
            }
            LaunchedEffect(orderId) {
                expandedHeaderHeight = null
            }
            // Progress from 0 to 100 maps to scrim alpha, so 25 gives 0.25, and the animated value
            // follows over 100ms linearly.
            LaunchedEffect(scrollProgress) {
                foregroundAlpha = scrollProgress / 100f
            }

            // Any touch on the header re-enables list scrolling.
            val touchModifier = Modifier.motionEventSpy { onScrollEnabledChanged(true) }
            val isBottomSheetBehaviour = scrollBehaviour == OrderDetailsScrollBehaviour.BOTTOM_SHEET_BEHAVIOUR
            // In bottom-sheet mode the header animates size changes and reports its height. It is
            // also shifted down by the first visible item's scroll offset, which cancels that much
            // upward scroll so the header appears to stay put.
            val headerModifier = if (isBottomSheetBehaviour) {
                touchModifier.then(
                    touchModifier
                        .animateContentSize(finishedListener = { _, _ -> updateHeaderHeight() })
                        .graphicsLayer { translationY = listState.firstVisibleItemScrollOffset.toFloat() }
                        .onSizeChanged { onHeaderHeightChanged(it.height) }
                )
            } else {
                touchModifier.then(touchModifier)
            }
            // An upward drag on the background enables scrolling and any other move disables it.
            // With a down at y 500, a move to 480 enables scrolling and a move to 520 disables it.
            // With no recorded down point, the move is compared with itself and disables
            // scrolling.
            val backgroundModifier = if (isBottomSheetBehaviour) {
                Modifier.then(
                    Modifier.motionEventSpy { event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> lastTouchY = event.y
                            MotionEvent.ACTION_MOVE -> onScrollEnabledChanged(event.y < (lastTouchY ?: event.y))
                        }
                    }
                )
            } else {
                Modifier.then(Modifier)
            }
            // A touch on the foreground blocks list scrolling in bottom-sheet mode and allows it
            // in static mode.
            val foregroundModifier = Modifier.motionEventSpy {
                onScrollEnabledChanged(scrollBehaviour != OrderDetailsScrollBehaviour.BOTTOM_SHEET_BEHAVIOUR)
            }

            // The pixel height is converted to dp with the current density, so 1800px at density 3
            // is passed as 600dp.
            header(
                expandedHeaderHeight?.let { with(density) { it.toDp() } },
                headerModifier,
                backgroundModifier,
                foregroundModifier,
            )

            // Draws a scrim as tall as the measured header, placed above it by zIndex, whose
            // opacity follows scroll progress.
            if (scrollBehaviour == OrderDetailsScrollBehaviour.BOTTOM_SHEET_BEHAVIOUR) {
                val overlayModifier = Modifier
                    .height(with(density) { headerHeight.toDp() })
                    .fillMaxWidth()
                    .zIndex(1f)
                    .graphicsLayer(alpha = animatedForegroundAlpha)
                    .background(AppTheme.colors.scrim)
                // The scrim takes input only while the target alpha is above 0. Touching it blocks
                // list scrolling, and a tap scrolls to the top and sets alpha to 0 at once, so the
                // scrim fades over 100ms and stops catching taps.
                val clickableOverlayModifier = if (foregroundAlpha > 0f) {
                    overlayModifier.then(
                        overlayModifier
                            .motionEventSpy { onScrollEnabledChanged(false) }
                            .clickable(interactionSource = interactionSource, indication = null) {
                                onOverlayClick()
                                foregroundAlpha = 0f
                            }
                    )
                } else {
                    overlayModifier.then(overlayModifier)
                }
                Box(clickableOverlayModifier)
            }
        }
    }
}

/**
 * Places the notifications as the first list item and reports their measured height, which the
 * header subtracts when sizing its expanded state.
 */
private fun LazyListScope.orderDetailsStackedNotifications(
    stackedNotifications: @Composable (Modifier) -> Unit,
    onHeightChanged: (Int) -> Unit,
) {
    item {
        stackedNotifications(Modifier.onSizeChanged { onHeightChanged(it.height) })
    }
}
