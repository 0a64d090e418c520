/*
 * Builds the orders screen by choosing the order to show and the route the navigation host starts
 * on, then handing both to OrdersNavHost inside a Scaffold. The order id comes from the
 * OrdersViewModel's selected-order state and falls back to the orderId argument. That one id is
 * put into the start route and also passed as startDestinationOrderId. The screen type takes
 * priority over showDetails when the route is picked, and the window width sets whether history is
 * enabled.
 */
package orders.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import com.renvalio.orders.ui.orderdetails.lorrovia.LorroviaCampaignEvent
import app.orders.navigation.OrdersNavigator
import app.orders.navigation.OrdersViewModel
import app.orders.navigation2.OrderDetailsViewModel
import app.orders.screen.OrderScreenType
import app.mivitia.MiviTia
import viewmodel.ViewModelFactory
import com.renvalio.orders.ui.main.OrdersActivity
import orderdetails.composable.PostOrderOfferComponent

@Composable
fun OrdersScreen(
    showDetails: Boolean,
    windowSizeClass: WindowSizeClass,
    screenType: OrderScreenType?,
    miviTia: MiviTia,
    orderId: String,
    isLoggedIn: Boolean,
    getActivity: () -> AppCompatActivity,
    getViewModelFactory: () -> ViewModelFactory,
    getOrderDetailsViewModelFactory: () -> OrderDetailsViewModel.OrderDetailsViewModelFactory,
    navController: NavHostController,
    router: OrdersNavigator,
    requestNotificationPermission: () -> Unit,
    sendLorroviaEvent: (LorroviaCampaignEvent) -> Unit,
    onBackPressed: () -> Unit,
    goToHome: () -> Unit,
    modifier: Modifier = Modifier,
    // By default the OrdersViewModel is scoped to the hosting OrdersActivity.
    viewModel: OrdersViewModel =
        viewModel<OrdersViewModel>(
            viewModelStoreOwner = (LocalContext.current as OrdersActivity),
            factory = getViewModelFactory(),
        ),
) {
    // Falls back to the initial orderId while no order is selected
    val selectedOrderId = viewModel.selectedOrderId.unwrap() ?: orderId

    // Only the width class is checked here; the window height has no effect on the layout choice.
    val isCompact = windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT
    // Example: with a null screenType, showDetails false and a selected id of "A1", the history
    // route is used and any "{orderId}" in it becomes "A1". A route with no placeholder comes out
    // unchanged. A blank id leaves the literal placeholder in place.
    val startRoute =
        when (screenType) {
            // These three screen types set the route whatever showDetails says.
            OrderScreenType.DETAILS -> OrdersNavigator.OrderRoute.DETAILS.screenRoute
            OrderScreenType.CONFIRMATION -> OrdersNavigator.OrderRoute.CONFIRMATION.screenRoute
            OrderScreenType.RECEIPT -> OrdersNavigator.OrderRoute.RECEIPT.screenRoute
            else ->
                if (showDetails) {
                    // Any other screenType, null included, falls back to showDetails to pick
                    // between details and history.
                    OrdersNavigator.OrderRoute.DETAILS.screenRoute
                } else {
                    OrdersNavigator.OrderRoute.HISTORY.screenRoute
                }
        }.let { route -> if (selectedOrderId.isBlank()) route else route.replace("{orderId}", selectedOrderId) }

    // The Scaffold's content padding goes to the nav host unchanged, so that host must apply it.
    Scaffold(
        modifier = modifier.fillMaxWidth(),
    ) { paddingValues ->
        OrdersNavHost(
            navController = navController,
            ordersRouter = router,
            getViewModelFactory = getViewModelFactory,
            getOrderDetailsViewModelFactory = getOrderDetailsViewModelFactory,
            requestNotificationPermission = requestNotificationPermission,
            sendLorroviaEvent = sendLorroviaEvent,
            postOrderOfferContent = {
                PostOrderOfferComponent(miviTia, getActivity)
            },
            // A wide window shows the list in its own pane, so the nav host leaves it out.
            isHistoryEnabled = !isCompact,
            isDetailsEnabled = showDetails,
            onBackPressed = onBackPressed,
            goToHome = goToHome,
            isConfirmationEnabled = screenType == OrderScreenType.CONFIRMATION,
            startDestinationOrderId = selectedOrderId,
            startDestination = startRoute,
            paddingValues = paddingValues,
        )
    }
}

/**
 * Reading value during composition lets Compose recompose, and so recompute the start route, when
 * the selected id changes.
 */
private fun State<String?>.unwrap(): String? = this.value
