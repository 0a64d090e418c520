/*
 * Fetches order details, route, status and history pages from the order orchestrator service, runs
 * each response through its mapper and wraps it in a Result2 that carries an OrdersError on
 * failure. Each fetch catches any Throwable, hands it to the crash logger and then maps it to an
 * error value chosen for that call. Every call except the route request sends the lowercased
 * country code. Consumer reviews are built by the review factory and sent through the same
 * service, with their own error handling.
 */
package order.data

import app.config.Country
import app.crashreport.CrashLogger
import app.order.mapper.OrderHistoryMapper
import app.order.mapper.OrderMapper
import app.order.mapper.OrderRouteMapper
import app.order.mapper.OrderStatusMapper
import app.order2.Order
import app.order2.OrderHistory
import app.order2.OrdersError
import app.order2.Route
import app.order2.Status2
import app.orders.reviews.ConsumerReviewRequestFactory
import com.renvalio.ordersapi.data.remote.service.OrderOrchestratorService
import resources.lowercaseName
import app.coroutines.CoroutineContexts
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import result.Result2
import result.failure
import result.mapError
import result.peekError
import result.success
import retrofit2.HttpException

class OrderDataSource(
    private val orderOrchestratorService: OrderOrchestratorService,
    private val crashLogger: CrashLogger,
    private val coroutineContexts: CoroutineContexts,
    private val countryCode: Country,
    private val orderHistoryMapper: OrderHistoryMapper,
    private val orderMapper: OrderMapper,
    private val statusMapper: OrderStatusMapper,
    private val routeMapper: OrderRouteMapper,
    private val consumerReviewRequestBodyFactory: ConsumerReviewRequestFactory
) {

    /**
     * Recomputed from countryCode on every read and passed as the first argument to the
     * country-scoped service calls.
     */
    private val countryCodeString: String

        get() = countryCode.lowercaseName

    /**
     * Runs on the IO context from CoroutineContexts, unlike the other fetches here. Every failure,
     * including cancellation, ends up as ERROR_LOADING_ORDER_DETAILS_KONG.
     */
    suspend fun getOrderDetails(orderId: String): Result2<OrdersError, Order> =
        withContext(coroutineContexts.io()) {
            (try {
                success(
                    orderOrchestratorService.getOrderDetails(countryCodeString, orderId)
                        .let(orderMapper::toOrder)
                )
            } catch (exception: Throwable) {
                failure(exception)
            }).peekError { exception ->
                if (exception is HttpException && exception.code() == 401) {
                    crashLogger.logException(OrderDetailsErrors.unauthorizedException)
                } else {
                    crashLogger.logException(exception)
                }
            }.mapError { OrdersError.ERROR_LOADING_ORDER_DETAILS_KONG }
        }

    /**
     * Takes no country code. A CancellationException is still logged, but it maps to
     * ERROR_CANCELLING_JOB_IGNORE, so callers can tell an aborted job from a failed load.
     */
    suspend fun getOrderRoute(orderId: String): Result2<OrdersError, Route> =
        (try {
            success(
                orderOrchestratorService.getOrderRoute(orderId)
                    .let(routeMapper::toOrderRoute)
            )
        } catch (exception: Throwable) {
            failure(exception)
        }).peekError { exception -> crashLogger.logException(exception) }
            .mapError { exception ->
                when (exception) {
                    is CancellationException -> OrdersError.ERROR_CANCELLING_JOB_IGNORE
                    else -> OrdersError.ERROR_LOADING_ORDER_ROUTE_KONG
                }
            }

    /**
     * Same error split as getOrderRoute: cancellation gives ERROR_CANCELLING_JOB_IGNORE, and any
     * other failure gives ERROR_LOADING_ORDER_STATUS_KONG.
     */
    suspend fun getOrderStatus(orderId: String): Result2<OrdersError, Status2> =
        (try {
            success(
                orderOrchestratorService.getOrderStatus(countryCodeString, orderId)
                    .let(statusMapper::toOrderStatus)
            )
        } catch (exception: Throwable) {
            failure(exception)
        }).peekError { exception -> crashLogger.logException(exception) }
            .mapError { exception ->
                when (exception) {
                    is CancellationException -> OrdersError.ERROR_CANCELLING_JOB_IGNORE
                    else -> OrdersError.ERROR_LOADING_ORDER_STATUS_KONG
                }
            }

    /**
     * A null pageToken is forwarded unchanged to the service.
     */
    suspend fun getOrders(pageToken: String?): Result2<OrdersError, OrderHistory> =
        (try {
            success(
                orderOrchestratorService.getOrders(countryCodeString, pageToken)
                    .let(orderHistoryMapper::toOrderHistory)
                    .also { orderHistory ->
                        for (order in orderHistory.orders) {
                            if (!order.isTakeawayOrder) {
                                val currentDueDate = order.statusInfo.currentDueDate
                                require(!(currentDueDate == null || currentDueDate.isBlank())) {
                                    "Orders history: currentDueDate is coming null from backend"
                                }
                            }
                        }
                    }
            )
        } catch (exception: Throwable) {
            // require throws IllegalArgumentException, so a due-date violation becomes
            // BACKEND_ERROR. Any IllegalArgumentException from the mapper or the service lands
            // there too, and everything else becomes ERROR_LOADING_ORDER_HISTORY_LIST_KONG.
            failure(exception)
        }).peekError { exception -> crashLogger.logException(exception) }
            .mapError { throwable: Throwable ->
                when(throwable){
                    is IllegalArgumentException -> OrdersError.BACKEND_ERROR
                    else -> OrdersError.ERROR_LOADING_ORDER_HISTORY_LIST_KONG
                }

            }

    suspend fun sendConsumerReview(orderId: String,
                                   foodQualityRating: Float,
                                   deliveryTimeRating: Float,
                                   perceivedDeliveryTime: Int?,
                                   comments: String): Result2<OrdersError, Unit> {
        // Returns OrdersError values directly, with no mapError step. An unsuccessful response
        // yields ERROR_SENDING_CONSUMER_REVIEW without logging. An exception from the factory or
        // the call is logged first and gives the same error.
        return try {
            val consumerReview = consumerReviewRequestBodyFactory.createConsumerReview(
                    foodQualityRating,
                    deliveryTimeRating,
                    perceivedDeliveryTime,
                    comments
            )

            val response = orderOrchestratorService.sendConsumerReview(countryCodeString, orderId, consumerReview = consumerReview)
            if (response.isSuccessful) success(Unit) else failure(OrdersError.ERROR_SENDING_CONSUMER_REVIEW)
        } catch (exception: Throwable) {
            crashLogger.logException(exception)
            failure(OrdersError.ERROR_SENDING_CONSUMER_REVIEW)
        }
    }
}
