/*
 * Bundles one consumer's orders for a tenant with pagination details and a timestamp.
 */
package app.order2

data class OrderHistory(
  val consumerId: String,
  val tenant: String,
  val orders: List<Order>,
  val pagination: OrderHistoryPagination,
  val timestamp: String
)
