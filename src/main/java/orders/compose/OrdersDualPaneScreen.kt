package orders.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import app.mivitia.MiviTia
import app.orders.navigation.OrdersNavigator
import app.orders.navigation2.OrderDetailsViewModel
import app.orders.screen.OrderScreenType
import com.renvalio.orders.ui.orderdetails.lorrovia.LorroviaCampaignEvent
import orderdetails.LocalReviewFormRequest
import orderdetails.ReviewFormRequest
import orderhistory.composable.OrderHistoryScreen
import viewmodel.ViewModelFactory

/**
 * The orders screen of OrdersActivity. On a compact window the order list and an order's details
 * share one navigation graph; on a wider one the list stays in its own pane beside the graph, which
 * then shows the selected order's details. With [openReviewOptions] (a review link) the first
 * details that can be reviewed open their review form.
 */
@Composable
fun OrdersDualPaneScreen(
    openReviewOptions: Boolean,
    ordersViewModelFactory: () -> ViewModelFactory,
    orderDetailsViewModelFactory: () -> OrderDetailsViewModel.OrderDetailsViewModelFactory,
    windowSize: WindowSizeClass,
    screenType: OrderScreenType?,
    miviTia: MiviTia,
    navController: NavHostController,
    ordersNavigator: OrdersNavigator,
    ordersContextProvider: () -> AppCompatActivity,
    onRequestNotificationPermission: () -> Unit,
    onListScreenBack: () -> Unit,
    onDetailsScreenBack: () -> Unit,
    onLorroviaEvent: (LorroviaCampaignEvent) -> Unit,
    modifier: Modifier = Modifier,
    orderId: String = "",
) {
    val isCompact = windowSize.windowWidthSizeClass == WindowWidthSizeClass.COMPACT
    val reviewFormRequest = remember { ReviewFormRequest(openReviewOptions) }
    CompositionLocalProvider(LocalReviewFormRequest provides reviewFormRequest) {
        Row(modifier = modifier.fillMaxSize()) {
            if (!isCompact) {
                // The list pane blocks its own back navigation and marks the order shown beside it.
                OrderHistoryScreen(
                    ordersViewModelFactory,
                    true,
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    onOrderClick = { selectedOrderId -> ordersNavigator.navigateToDetails(selectedOrderId, true) },
                )
            }
            OrdersScreen(
                showDetails = !isCompact || orderId.isNotBlank(),
                windowSizeClass = windowSize,
                screenType = screenType,
                miviTia = miviTia,
                orderId = orderId,
                // OrdersScreen reads no sign-in state; a signed-out user gets the list's and the
                // details' own sign-in errors.
                isLoggedIn = true,
                getActivity = ordersContextProvider,
                getViewModelFactory = ordersViewModelFactory,
                getOrderDetailsViewModelFactory = orderDetailsViewModelFactory,
                navController = navController,
                router = ordersNavigator,
                requestNotificationPermission = onRequestNotificationPermission,
                sendLorroviaEvent = onLorroviaEvent,
                onBackPressed = onListScreenBack,
                goToHome = onDetailsScreenBack,
                modifier = if (isCompact) Modifier.fillMaxSize() else Modifier.weight(1f).fillMaxHeight(),
            )
        }
    }
}
