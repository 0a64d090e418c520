/*
 * Gives a logged-in user access to order details, tracking, history, route and reviews. Each
 * public method wraps one OrderDataSource call in executeIfLoggedIn, which checks connectivity
 * first and the login state second. Only when both checks pass does the data source run; otherwise
 * the method returns a failure chosen by the caller. Every method has its own not-logged-in error,
 * so callers can tell which screen lost the session.
 */
package orders.repository

import app.crashreport.CrashLogger
import app.order2.Order
import app.order2.OrderHistory
import app.order2.OrdersError
import app.order2.Route
import app.order2.Status2
import app.util.ConnectivityChecker
import auth.AuthStateProvider
import order.OrderService
import order.data.OrderDataSource
import result.Result2
import result.asFailure

class OrdersRepositoryImpl(
    private val orderDataSource: OrderDataSource,
    private val connectivityChecker: ConnectivityChecker,
    private val authStateProvider: AuthStateProvider,
    private val crashLogger: CrashLogger,
) : OrderService {

    /**
     * Only this path also reports the logged-out state to the crash logger before returning its
     * error.
     */
    override suspend fun getOrder(orderId: String): Result2<OrdersError, Order> =
        executeIfLoggedIn(loggedOffCallback = {
            crashLogger.logException(IllegalStateException("User has been logged out in order details page"))
            OrdersError.NOT_LOGGED_IN_ORDER_DETAILS
        }, request = { orderDataSource.getOrderDetails(orderId) })

    override suspend fun getOrderTracking(orderId: String): Result2<OrdersError, Status2> =
        executeIfLoggedIn(loggedOffCallback = { OrdersError.NOT_LOGGED_IN_ORDER_STATUS },
            request = { orderDataSource.getOrderStatus(orderId) })

    override suspend fun getOrders(orderId: String): Result2<OrdersError, OrderHistory> =
        executeIfLoggedIn(loggedOffCallback = { OrdersError.NOT_LOGGED_IN_ORDER_HISTORY_LIST },
            request = { orderDataSource.getOrders(orderId) })

    override suspend fun getOrderRoute(orderId: String): Result2<OrdersError, Route> =
        executeIfLoggedIn(loggedOffCallback = { OrdersError.NOT_LOGGED_IN_ORDER_ROUTE },
            request = { orderDataSource.getOrderRoute(orderId) })

    override suspend fun rateOrder(
        orderId: String,
        restaurantRating: Float,
        deliveryRating: Float,
        reasonId: Int?,
        comment: String,
    ): Result2<OrdersError, Unit> =
        executeIfLoggedIn(loggedOffCallback = { OrdersError.NOT_LOGGED_IN_CONSUMER_REVIEW }, request = {
            orderDataSource.sendConsumerReview(orderId, restaurantRating, deliveryRating, reasonId, comment)
        })

    // Runs the request only when online and logged in; otherwise returns the matching error as a failure.
    private suspend fun <T> executeIfLoggedIn(
        loggedOffCallback: () -> OrdersError,
        request: suspend () -> Result2<OrdersError, T>,
    ): Result2<OrdersError, T> = when {
        // Connectivity is checked before login, so an offline user who is also logged out gets
        // NO_INTERNET, and neither the request nor loggedOffCallback runs.
        !connectivityChecker.isConnected() -> OrdersError.NO_INTERNET.asFailure()

        // The request's own result, success or failure, is returned unchanged.
        authStateProvider.isLoggedIn() -> request.invoke()

        else -> loggedOffCallback.invoke().asFailure()
    }
}
