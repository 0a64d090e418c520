/*
 * Lists two order paths; both also appear with identical text and description in
 * OrderHistoryDeepLinks.
 */
package app.deeplink4

object OrdersDeepLinks {
    val paths = listOf(
        DeepLinkEntry("/orders", "shows previous orders. Please ensure you are logged in"),
        DeepLinkEntry("/reorder/ygjh73ihp02hg5atnejcra", "shows reorder page for an order id. NB/ orderId must be valid for the logged in user",
            "/reorder/<order id>"),

    )
}
