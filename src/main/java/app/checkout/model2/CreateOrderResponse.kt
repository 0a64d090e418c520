package app.checkout.model2

/**
 * The result of creating an order for a checkout: the new order's id, or the error id the server
 * refused it with.
 */
data class CreateOrderResponse(
    val orderId: String? = null,
    val error: CreateOrderError = CreateOrderError()
) {

    data class CreateOrderError(val id: String = "")
}
