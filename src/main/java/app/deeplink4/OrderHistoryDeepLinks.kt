/*
 * Lists order-history paths: three plain listing routes, then four routes that carry one sample
 * order id, whose template descriptions hide that id.
 */
package app.deeplink4

object OrderHistoryDeepLinks {
    /**
     * The same sample order id appears in four paths, so changing it means editing each one; the
     * help text requires it to belong to the logged-in user.
     */
    val paths = listOf(
        DeepLinkEntry("/member/prevorders","shows previous orders. Please ensure you are logged in"),
        DeepLinkEntry("/orders","shows previous orders. Please ensure you are logged in"),
        DeepLinkEntry("/order/history","shows previous orders. Please ensure you are logged in"),
        DeepLinkEntry("/reorder/ygjh73ihp02hg5atnejcra", "shows reorder page for an order id. NB/ orderId must be valid for the logged in user",
            "/reorder/<order id>"),
        DeepLinkEntry("/reorder?orderID=ygjh73ihp02hg5atnejcra", "shows reorder page for an order id. NB/ orderId must be valid for the logged in user",
        "/reorder?orderID=<order id>"),
        DeepLinkEntry("/orders/ygjh73ihp02hg5atnejcra", "shows order details page for a previous order id. NB/ must be a valid orderId for the user",
        "/orders/<order id>"),
        DeepLinkEntry("/review/ygjh73ihp02hg5atnejcra", "shows order review page for a previous order id. NB/ must be a valid orderId for the user",
        "/review/<order id>"),
    )
}
