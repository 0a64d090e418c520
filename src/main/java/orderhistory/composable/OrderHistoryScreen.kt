/*
 * Renders the order history screen: a paged list of orders with pull-to-refresh, an error view and
 * a shimmer skeleton, inside a Scaffold with an app bar and bottom navigation. OrderHistoryScreen
 * collects paging items from the order-history view model and asks that view model for a screen
 * state built from the load state and item count. OrderHistoryContent then picks the error view,
 * the skeleton or the list. Refresh and retry flags held by both view models are read on every
 * recomposition and start paging refreshes or retries. handleRefresh clears those flags once
 * paging's refresh load stops, and order clicks update the selected id in the activity-scoped
 * OrdersViewModel.
 */
package orderhistory.composable

import app.theme.size
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import app.navigation.bottom.BottomNavigationOwner as BottomNavItem
import bottomnav.ui.BottomNavigation
import com.renvalio.orders.R
import com.renvalio.orders.ui.main.OrdersActivity
import app.dialogs.JetPrimaryButton as PrimaryButton
import app.dropdown.Size2 as ButtonSize
import app.theme.JetTheme
import app.orders.navigation.OrdersViewModel
import app.orderhistory.OrderHistoryViewModel
import order.state.OrderItem
import order.state.OrderScreenState
import orderdetails.composable.shimmerBrush
import viewmodel.ViewModelFactory

/**
 * The default ordersViewModel is scoped to the hosting activity through the cast
 * LocalContext.current as OrdersActivity, so this composable must run with that activity as its
 * context or the cast throws; orderHistoryViewModel uses the default owner instead.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OrderHistoryScreen(
    getViewModelFactory: () -> ViewModelFactory,
    isBlocking: Boolean,
    modifier: Modifier = Modifier,
    showLoader: Boolean = true,
    onOrderClick: (String) -> Unit = { _ -> },
    ordersViewModel: OrdersViewModel = viewModel(
        viewModelStoreOwner = LocalContext.current as OrdersActivity,
        factory = getViewModelFactory(),
    ),
    orderHistoryViewModel: OrderHistoryViewModel = viewModel(factory = getViewModelFactory()),
) {
    val selectedOrderId by ordersViewModel.selectedOrderId
    // Local handshake flag used only by handleRefresh; it starts true, so a finished load takes
    // two compositions before its flag is cleared.
    var animateRefresh by remember { mutableStateOf(true) }
    val reOrderQuickReorderItems = orderHistoryViewModel.ordersFlow.collectAsLazyPagingItems()
    // Recomputed on every recomposition from the current load state and item count, so the shown
    // branch follows paging without extra state.
    val state = orderHistoryViewModel.getOrderScreenState(
        reOrderQuickReorderItems.loadState,
        reOrderQuickReorderItems.itemCount
    )
    val refreshing by orderHistoryViewModel.refreshing
    val isInitialLoading by orderHistoryViewModel.isInitialLoading
    val isOrderStatusRefreshing by orderHistoryViewModel.isOrderStatusRefreshing
    val shouldRefreshOrders by ordersViewModel.shouldRefreshOrders
    val shouldRefreshAfterLogin by orderHistoryViewModel.shouldRefreshAfterLogin.observeAsState(false)
    val shouldRetry by orderHistoryViewModel.shouldRetry
    // A pull gesture first sets the view model's pull flag and then asks paging to reload; the
    // refreshing value passed here drives the indicator's spinner.
    val pullRefreshState = rememberPullRefreshState(
        refreshing,
        { orderHistoryViewModel.onPullToRefresh(true); reOrderQuickReorderItems.refresh() })
    // Runs during composition, so retry is requested on each recomposition while the flag is set;
    // the flag is reset in the effect below once the item snapshot changes.
    if (shouldRetry) {
        reOrderQuickReorderItems.retry()
    }
    // Keyed on the item snapshot, so it reruns whenever the loaded items change. filterNotNull
    // drops placeholder entries, and only loaded orders reach preselectTakeawayOrder.
    LaunchedEffect(reOrderQuickReorderItems.itemSnapshotList) {
        orderHistoryViewModel.resetRetry()
        ordersViewModel.preselectTakeawayOrder(
            reOrderQuickReorderItems.itemSnapshotList.toList().filterNotNull()
        )
    }
    // Either the login LiveData or the orders view model's flag triggers a status refresh: it
    // marks status refreshing, reports the orders as refreshed and reloads paging; handleRefresh
    // later clears the status and login flags.
    if (shouldRefreshAfterLogin || shouldRefreshOrders) {
        orderHistoryViewModel.onOrderStatusRefresh(true)
        ordersViewModel.setOrdersRefreshed(true)
        reOrderQuickReorderItems.refresh()
    }
    // Called on every composition. The setter lambda is remembered so the same instance is passed
    // each time, and the view model callbacks are bound method references.
    handleRefresh(
        reOrderQuickReorderItems,
        isInitialLoading,
        animateRefresh,
        refreshing,
        isOrderStatusRefreshing,
        shouldRefreshAfterLogin,
        remember { { value: Boolean -> animateRefresh = value } },
        orderHistoryViewModel::onInitialLoadingFinished,
        orderHistoryViewModel::onOrderStatusRefresh,
        orderHistoryViewModel::onPullToRefresh,
        orderHistoryViewModel::refreshOrdersAfterLogin,
    )

    // In blocking mode the app bar is removed and the bottom navigation is disabled.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = { OrderHistoryAppBar(showNavigationButton = !isBlocking) },
        bottomBar = {
            BottomNavigation(
                getViewModelFactory,
                selectedItem = BottomNavItem.Orders,
                enabled = !isBlocking,
            )
        },
    ) { contentPadding ->
        Box(
            Modifier
                .fillMaxSize()
                .background(JetTheme.colors.background)
                .padding(contentPadding)
                .pullRefresh(pullRefreshState)
                .testTag("order_history_root")
        ) {
            // Row highlighting is tied to isBlocking, so outside blocking mode no row shows as
            // selected even when a selected id exists.
            OrderHistoryContent(
                state = state,
                items = reOrderQuickReorderItems,
                isSelectionEnabled = isBlocking,
                selectedOrderId = selectedOrderId
            ) { orderId ->
                onOrderClick(orderId)
                // The caller's callback runs before the id is stored, so it still sees the
                // previous selection in the view model.
                ordersViewModel.setSelectedOrderId(orderId)
            }
            // Declared after the content, so it draws above the list at the top centre of the box.
            PullRefreshIndicator(
                refreshing,
                pullRefreshState,
                Modifier
                    .padding(contentPadding)
                    .align(Alignment.TopCenter)
                    .testTag("order_history_pull_refresh"),
                contentColor = JetTheme.colors.contentInteractive
            )
            // Drawn last in the box, so it overlays the list in the bottom-end corner; showLoader
            // defaults to true.
            if (showLoader) {
                RBTLoadingScreen(Modifier.align(Alignment.BottomEnd))
            }
        }
    }
}

@Composable
fun OrderHistoryAppBar(
    modifier: Modifier = Modifier,
    showNavigationButton: Boolean = true,
) {
    // Returning early draws no TopAppBar at all, not just a bar without a button, so the
    // Scaffold's top slot stays empty.
    if (!showNavigationButton) {
        return
    }
    TopAppBar(
        title = { Text(text = stringResource(R.string.orders_title)) },
        modifier = modifier,
        backgroundColor = JetTheme.colors.surface,
    )
}

@Composable
private fun OrderHistoryContent(
    state: OrderScreenState,
    items: LazyPagingItems<OrderItem>,
    isSelectionEnabled: Boolean,
    selectedOrderId: String? = null,
    onOrderClick: (String) -> Unit,
) {
    // Any other OrderScreenState subtype falls to the else branch and renders nothing.
    when (state) {
        is OrderScreenState.Error -> OrderHistoryError(state)
        OrderScreenState.Loading -> OrderHistoryLoading()
        is OrderScreenState.Success -> OrderHistoryList(
            items,
            selectedOrderId,
            isSelectionEnabled,
            onOrderClick
        )
        else -> {}
    }
}

@Composable
private fun OrderHistoryError(state: OrderScreenState.Error) {
    // Read here because onActionClick needs a Context and composition locals can't be read inside
    // the click lambda.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(JetTheme.colors.background)
            .padding(16.dp)
            .testTag("order_history_error"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Title, description and button label are all string resource ids carried by the error
        // state.
        Text(
            text = stringResource(state.errorContent.title),
            modifier = Modifier.testTag("order_history_error_title"),
            color = JetTheme.colors.contentDefault,
            style = JetTheme.typography.heading,
        )
        Spacer(Modifier.height(JetTheme.spacing.medium.size))
        Text(
            text = stringResource(state.errorContent.description),
            modifier = Modifier.testTag("order_history_error_description"),
            color = JetTheme.colors.contentDefault,
            textAlign = TextAlign.Center,
            style = JetTheme.typography.body,
        )
        Spacer(Modifier.height(JetTheme.spacing.large.size))
        PrimaryButton(
            onClick = { state.onActionClick(context) },
            buttonSize = ButtonSize.MEDIUM,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("order_history_error_button"),
            text = stringResource(state.action.labelId),
        )
    }
}

@Composable
private fun OrderHistoryList(
    items: LazyPagingItems<OrderItem>,
    selectedOrderId: String?,
    isSelectionEnabled: Boolean,
    onOrderClick: (String) -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(JetTheme.colors.background)
            .testTag("order_history_items_list")
    ) {
        // Keying by order id keeps row state tied to the order across reloads, and content types
        // let the lazy list reuse compositions only between rows of the same type.
        items(
            items.itemCount,
            items.itemKey { it.id },
            items.itemContentType { it.contentType }
        ) { index ->
            val order = items[index]
            // A null entry is a placeholder not yet loaded; it draws nothing, not even its spacer,
            // so it takes no height.
            if (order != null) {
                OrderHistoryListItem(
                    order,
                    index,
                    isSelectionEnabled && order.id == selectedOrderId,
                    onOrderClick
                )
                Spacer(Modifier.height(JetTheme.spacing.small.size))
            }
        }
    }
}

@Composable
private fun OrderHistoryLoading() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(JetTheme.colors.background)
            .padding(top = JetTheme.spacing.large.size)
            .testTag("order_history_loading")
    ) {
        // Draws a fixed eleven skeleton rows whatever the screen height; the Column does not
        // scroll, so rows beyond the viewport are simply clipped.
        repeat(11) {
            OrderHistoryLoadingItem()
        }
    }
}

@Composable
private fun OrderHistoryLoadingItem() {
    // Each skeleton row is a 106×80 block beside four bars of decreasing prominence, followed by a
    // full-width 48dp bar, all painted with the shared shimmer brush.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(JetTheme.spacing.large.size),
        verticalArrangement = Arrangement.spacedBy(JetTheme.spacing.large.size),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(JetTheme.spacing.large.size),
        ) {
            Box(
                Modifier
                    .width(106.dp)
                    .height(80.dp)
                    .background(shimmerBrush(), JetTheme.shapes.medium)
            )
            Column(verticalArrangement = Arrangement.spacedBy(JetTheme.spacing.small.size)) {
                Box(
                    Modifier
                        .height(24.dp)
                        .width(120.dp)
                        .background(shimmerBrush(), JetTheme.shapes.small)
                )
                Box(
                    Modifier
                        .height(20.dp)
                        .width(80.dp)
                        .background(shimmerBrush(), JetTheme.shapes.small)
                )
                Box(
                    Modifier
                        .height(20.dp)
                        .width(200.dp)
                        .background(shimmerBrush(), JetTheme.shapes.small)
                )
                Box(
                    Modifier
                        .height(20.dp)
                        .width(160.dp)
                        .background(shimmerBrush(), JetTheme.shapes.small)
                )
            }
        }
        Box(
            Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(shimmerBrush(), JetTheme.shapes.large)
        )
    }
}

// Resets the refresh flags once the paging refresh is no longer loading.
private fun handleRefresh(
    items: LazyPagingItems<OrderItem>,
    isInitialLoading: Boolean,
    animateRefresh: Boolean,
    isPullRefreshing: Boolean,
    isOrderStatusRefreshing: Boolean,
    shouldRefreshAfterLogin: Boolean,
    setAnimateRefresh: (Boolean) -> Unit,
    onInitialLoadingFinished: () -> Unit,
    onOrderStatusRefresh: (Boolean) -> Unit,
    onPullToRefresh: (Boolean) -> Unit,
    refreshOrdersAfterLogin: (Boolean) -> Unit,
) {
    // While paging's refresh is still Loading, every flag stays set, so indicators keep showing
    // until the load ends in NotLoading or Error.
    if (items.loadState.refresh == LoadState.Loading) {
        return
    }
    // Only one flag is handled per composition, in priority order: initial load, pull, status
    // refresh, login. For the first two, a two-pass handshake applies. In pass one, animateRefresh
    // goes from true to false, which recomposes. In pass two, it returns to true and the flag is
    // cleared.
    if (isInitialLoading) {
        if (animateRefresh) {
            setAnimateRefresh(false)
        } else {
            setAnimateRefresh(true)
            onInitialLoadingFinished()
        }
    } else if (isPullRefreshing) {
        if (animateRefresh) {
            setAnimateRefresh(false)
        } else {
            setAnimateRefresh(true)
            onPullToRefresh(false)
        }
    } else if (isOrderStatusRefreshing) {
        // Status and login flags are cleared on the first non-loading composition, without the
        // two-pass handshake.
        onOrderStatusRefresh(false)
    } else if (shouldRefreshAfterLogin) {
        refreshOrdersAfterLogin(false)
    }
}
