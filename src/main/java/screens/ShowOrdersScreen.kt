/*
 * Wraps the dual-pane orders layout and passes nearly every argument through unchanged, so the
 * list pane and the details pane share one navigator, one nav controller and the same view model
 * factories. The factories and the context provider are handed on as lambdas, so nothing is built
 * here and they run only when the dual-pane screen calls them. The only value worked out here is
 * whether the review options open.
 */
package screens

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.window.core.layout.WindowSizeClass
import app.mivitia.MiviTia
import app.orders.navigation.OrdersNavigator
import app.orders.navigation2.OrderDetailsViewModel
import app.orders.screen.OrderScreenType
import com.renvalio.orders.ui.orderdetails.lorrovia.LorroviaCampaignEvent
import orders.compose.OrdersDualPaneScreen
import viewmodel.ViewModelFactory

/**
 * The orders screen for a window that is not compact, opened on [orderId] when one is given: the
 * list in its own pane and that order's details beside it. [showReviewScreen] asks for the review
 * options as [openReviewOptions] does.
 */
@Composable
fun ShowOrdersScreen(
    showReviewScreen: Boolean,
    windowSize: WindowSizeClass,
    screenType: OrderScreenType?,
    miviTia: MiviTia,
    orderId: String,
    openReviewOptions: Boolean,
    ordersContextProvider: () -> AppCompatActivity,
    ordersViewModelFactory: () -> ViewModelFactory,
    orderDetailsViewModelFactory: () -> OrderDetailsViewModel.OrderDetailsViewModelFactory,
    navController: NavHostController,
    ordersNavigator: OrdersNavigator,
    onRequestNotificationPermission: () -> Unit,
    onLorroviaEvent: (LorroviaCampaignEvent) -> Unit,
    onListScreenBack: () -> Unit,
    onDetailsScreenBack: () -> Unit,
) {
    // The two review flags are combined with OR. For example, showReviewScreen false and
    // openReviewOptions true still opens the review options, and only both false leaves them
    // closed.
    OrdersDualPaneScreen(
        openReviewOptions = showReviewScreen || openReviewOptions,
        ordersViewModelFactory = ordersViewModelFactory,
        orderDetailsViewModelFactory = orderDetailsViewModelFactory,
        windowSize = windowSize,
        screenType = screenType,
        miviTia = miviTia,
        navController = navController,
        ordersNavigator = ordersNavigator,
        ordersContextProvider = ordersContextProvider,
        onRequestNotificationPermission = onRequestNotificationPermission,
        onListScreenBack = onListScreenBack,
        onDetailsScreenBack = onDetailsScreenBack,
        onLorroviaEvent = onLorroviaEvent,
        orderId = orderId,
    )
}
