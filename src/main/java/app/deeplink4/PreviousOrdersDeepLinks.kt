/*
 * Lists the single /order-history path, with the default description and working flag.
 */
package app.deeplink4

object PreviousOrdersDeepLinks {
    val paths = listOf(
        DeepLinkEntry("/order-history","shows previous orders. Please ensure you are logged in"),

    )

}
