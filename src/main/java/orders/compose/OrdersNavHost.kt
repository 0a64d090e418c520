/*
 * Builds the orders navigation graph as a NavHost with four destinations: history, details,
 * confirmation and receipt. Each destination is registered by its own NavGraphBuilder extension.
 * OrdersNavHost passes the caller's flags, view-model factory suppliers and callbacks down to
 * those extensions. The OrdersNavigator routes link the screens: history clicks call
 * navigateToDetails, and both order screens call navigateToReceipt. Details, confirmation and
 * receipt read an orderId argument and fall back to startDestinationOrderId when the entry
 * supplies none.
 */
package orders.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.renvalio.orders.ui.orderdetails.lorrovia.LorroviaCampaignEvent
import orderdetails.orderDetailsScreen
import app.orders.navigation2.OrderDetailsViewModel.OrderDetailsViewModelFactory
import orderhistory.composable.OrderHistoryScreen
import orderreceipt.ReceiptDetailedScreen
import app.orders.navigation.OrdersNavigator
import viewmodel.ViewModelFactory as OrdersViewModelFactory

/**
 * Hosts the order screens, inset by paddingValues. startDestination is expected to be one of the
 * four routes registered below. startDestinationOrderId is the id used whenever an entry lacks the
 * orderId argument.
 */
@Composable
fun OrdersNavHost(
    navController: NavHostController,
    ordersRouter: OrdersNavigator,
    getViewModelFactory: () -> OrdersViewModelFactory,
    getOrderDetailsViewModelFactory: () -> OrderDetailsViewModelFactory,
    requestNotificationPermission: () -> Unit,
    sendLorroviaEvent: (LorroviaCampaignEvent) -> Unit,
    postOrderOfferContent: @Composable () -> Unit,
    isHistoryEnabled: Boolean,
    isDetailsEnabled: Boolean,
    onBackPressed: () -> Unit,
    goToHome: () -> Unit,
    isConfirmationEnabled: Boolean,
    startDestinationOrderId: String,
    startDestination: String,
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier
) {
    // Padding is added to the caller's modifier, so the whole graph is inset. Only details wraps
    // its back handling: it pops the stack first and falls back to goToHome. Confirmation and
    // receipt receive onBackPressed unchanged. History clicks always open details with false as
    // the second argument.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier.padding(paddingValues),
        builder = {
            addHistoryDestination(
                isHistoryEnabled = isHistoryEnabled,
                getViewModelFactory = getViewModelFactory,
                onOrderClick = { orderId -> ordersRouter.navigateToDetails(orderId, false) }
            )
            addDetailsDestination(
                isHistoryEnabled = isHistoryEnabled,
                isDetailsEnabled = isDetailsEnabled,
                isConfirmationEnabled = isConfirmationEnabled,
                ordersRouter = ordersRouter,
                getViewModelFactory = getViewModelFactory,
                getOrderDetailsViewModelFactory = getOrderDetailsViewModelFactory,
                requestNotificationPermission = requestNotificationPermission,
                onBackPressed = { runIfNotEmpty(navController, goToHome) },
                goToHome = goToHome,
                startDestinationOrderId = startDestinationOrderId,
                sendLorroviaEvent = sendLorroviaEvent
            )
            addConfirmationDestination(
                isHistoryEnabled = isHistoryEnabled,
                isDetailsEnabled = isDetailsEnabled,
                isConfirmationEnabled = isConfirmationEnabled,
                ordersRouter = ordersRouter,
                getViewModelFactory = getViewModelFactory,
                getOrderDetailsViewModelFactory = getOrderDetailsViewModelFactory,
                requestNotificationPermission = requestNotificationPermission,
                onBackPressed = onBackPressed,
                startDestinationOrderId = startDestinationOrderId,
                sendLorroviaEvent = sendLorroviaEvent,
                postOrderOfferContent = postOrderOfferContent
            )
            addReceiptDestination(
                getOrderDetailsViewModelFactory = getOrderDetailsViewModelFactory,
                onBackPressed = onBackPressed,
                startDestinationOrderId = startDestinationOrderId
            )
        }
    )
}

/**
 * Pops the top back-stack entry and runs action only when popBackStack returns false, meaning
 * nothing was popped. For example, after history opened details, pressing back on details returns
 * to history and action is not called.
 */
private fun runIfNotEmpty(
    navController: NavHostController,
    action: () -> Unit
) {
    if (navController.popBackStack()) {
        return
    }
    action()
}

/**
 * Registers the confirmation route. It shows the same orderDetailsScreen as details, but with
 * isConfirmationScreen set to true, no custom transitions and postOrderOfferContent passed
 * through. Both back callbacks use the caller's onBackPressed, and onBackPressedIfHistoryShown is
 * null when isHistoryEnabled is true.
 */
private fun NavGraphBuilder.addConfirmationDestination(
    isHistoryEnabled: Boolean,
    isDetailsEnabled: Boolean,
    isConfirmationEnabled: Boolean,
    ordersRouter: OrdersNavigator,
    getViewModelFactory: () -> OrdersViewModelFactory,
    getOrderDetailsViewModelFactory: () -> OrderDetailsViewModelFactory,
    requestNotificationPermission: () -> Unit,
    onBackPressed: () -> Unit,
    startDestinationOrderId: String,
    sendLorroviaEvent: (LorroviaCampaignEvent) -> Unit,
    postOrderOfferContent: @Composable () -> Unit
) {
    // The id comes from the orderId argument, or from startDestinationOrderId when the entry has
    // no arguments bundle or no orderId value. The receipt callback captures that resolved id, so
    // the receipt opens for the order currently shown.
    composable(
        route = OrdersNavigator.OrderRoute.CONFIRMATION.screenRoute,
        arguments = listOf(
            navArgument("orderId", OrderIdArgument::configureOrderIdArgument)
        ),
        content = { backStackEntry ->
            val orderId = backStackEntry.arguments?.getString("orderId") ?: startDestinationOrderId
            orderDetailsScreen(
                orderId = orderId,
                isHistoryEnabled = isHistoryEnabled,
                isDetailsEnabled = isDetailsEnabled,
                isConfirmationScreen = true,
                isConfirmationEnabled = isConfirmationEnabled,
                getViewModelFactory = getViewModelFactory,
                getOrderDetailsViewModelFactory = getOrderDetailsViewModelFactory,
                onNavigateToReceipt = {
                    ordersRouter.navigateToReceipt(orderId)
                },
                onRequestNotificationPermission = requestNotificationPermission,
                onBackPressedIfNotHistoryShown = onBackPressed,
                onBackPressedIfHistoryShown = if (!isHistoryEnabled) onBackPressed else null,
                sendLorroviaEvent = sendLorroviaEvent,
                postOrderOfferContent = postOrderOfferContent
            )
        }
    )
}

/**
 * Registers the details route. It slides in from history and out to history, and uses the host
 * defaults for any other route. Here onBackPressedIfNotHistoryShown is goToHome. The pop-then-home
 * lambda from OrdersNavHost is passed as onBackPressedIfHistoryShown only when isHistoryEnabled is
 * false.
 */
private fun NavGraphBuilder.addDetailsDestination(
    isHistoryEnabled: Boolean,
    isDetailsEnabled: Boolean,
    isConfirmationEnabled: Boolean,
    ordersRouter: OrdersNavigator,
    getViewModelFactory: () -> OrdersViewModelFactory,
    getOrderDetailsViewModelFactory: () -> OrderDetailsViewModelFactory,
    requestNotificationPermission: () -> Unit,
    onBackPressed: () -> Unit,
    goToHome: () -> Unit,
    startDestinationOrderId: String,
    sendLorroviaEvent: (LorroviaCampaignEvent) -> Unit
) {
    composable(
        route = OrdersNavigator.OrderRoute.DETAILS.screenRoute,
        arguments = listOf(
            navArgument("orderId", DetailsOrderIdArgument::configureOrderIdArgument)
        ),
        enterTransition = HistoryEnterTransition,
        exitTransition = HistoryExitTransition,
        content = { backStackEntry ->
            val orderId = backStackEntry.arguments?.getString("orderId") ?: startDestinationOrderId
            orderDetailsScreen(
                orderId = orderId,
                isHistoryEnabled = isHistoryEnabled,
                isDetailsEnabled = isDetailsEnabled,
                isConfirmationScreen = false,
                isConfirmationEnabled = isConfirmationEnabled,
                getViewModelFactory = getViewModelFactory,
                getOrderDetailsViewModelFactory = getOrderDetailsViewModelFactory,
                onNavigateToReceipt = {
                    ordersRouter.navigateToReceipt(orderId)
                },
                onRequestNotificationPermission = requestNotificationPermission,
                onBackPressedIfNotHistoryShown = goToHome,
                onBackPressedIfHistoryShown = if (!isHistoryEnabled) onBackPressed else null,
                sendLorroviaEvent = sendLorroviaEvent
            )
        }
    )
}

/**
 * Registers the history route, which has no arguments or custom transitions. Its content composes
 * OrderHistoryScreen only while isHistoryEnabled is false, so with the flag set to true the
 * destination renders nothing. The second argument to the screen is always false.
 */
private fun NavGraphBuilder.addHistoryDestination(
    isHistoryEnabled: Boolean,
    getViewModelFactory: () -> OrdersViewModelFactory,
    onOrderClick: (String) -> Unit
) {
    composable(
        route = OrdersNavigator.OrderRoute.HISTORY.screenRoute,
        content = {
            if (!isHistoryEnabled) {
                OrderHistoryScreen(
                    getViewModelFactory,
                    false,
                    onOrderClick = onOrderClick
                )
            }
        }
    )
}

/**
 * Registers the receipt route. It resolves orderId the same way as the other order routes, and it
 * slides only when coming from or returning to details. The back button calls the caller's
 * onBackPressed directly.
 */
private fun NavGraphBuilder.addReceiptDestination(
    getOrderDetailsViewModelFactory: () -> OrderDetailsViewModelFactory,
    onBackPressed: () -> Unit,
    startDestinationOrderId: String
) {
    composable(
        route = OrdersNavigator.OrderRoute.RECEIPT.screenRoute,
        arguments = listOf(
            navArgument("orderId", ReceiptOrderIdArgument::configureOrderIdArgument)
        ),
        enterTransition = ReceiptEnterTransition,
        exitTransition = ReceiptExitTransition,
        content = { backStackEntry ->
            val orderId = backStackEntry.arguments?.getString("orderId") ?: startDestinationOrderId
            ReceiptDetailedScreen(
                orderId,
                getOrderDetailsViewModelFactory = getOrderDetailsViewModelFactory,
                onBackButtonClicked = onBackPressed
            )
        }
    )
}
