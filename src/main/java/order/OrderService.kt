package order

import app.order2.Order
import app.order2.OrderHistory
import app.order2.OrdersError
import app.order2.Route
import app.order2.Status2 as Status
import result.Result2 as Result

/**
 * Interface defining methods for interacting with the order service.
 *
 * This interface provides methods for retrieving order details, order tracking status,
 * the order history and order routes, and submitting ratings for orders.
 *
 */
interface OrderService {

  /**
   * Each call suspends, so it must run in a coroutine; errors come back as the OrdersError side of
   * the Result.
   */
  suspend fun getOrder(orderId: String): Result<OrdersError,Order>

  suspend fun getOrderTracking(orderId: String): Result<OrdersError,Status>

  suspend fun getOrders(pageToken: String = ""): Result<OrdersError,OrderHistory>

  /**
   * Only perceivedDeliveryTime may be null; both ratings and comments are always passed.
   */
  suspend fun rateOrder(
    orderId: String,
    foodQualityRating: Float,
    deliveryTimeRating: Float,
    perceivedDeliveryTime: Int?,
    comments: String
  ): Result<OrdersError,Unit>

  suspend fun getOrderRoute(orderId: String): Result<OrdersError,Route>
}
