package app.checkout.model2

import app.error.model.ErrorResponse

/**
 * Turns the create-order answer into a [CreateOrderResponse]: the order id on success, the first
 * error code of a refused request otherwise.
 */
object CreateOrderMapper {

    fun toResponse(response: RecentAddressLineNumberConfiguration): CreateOrderResponse =
        CreateOrderResponse(orderId = response.orderId)

    fun toErrorResponse(errorResponse: ErrorResponse): CreateOrderResponse =
        CreateOrderResponse(
            error = CreateOrderResponse.CreateOrderError(
                id = errorResponse.errors.firstOrNull()?.errorCode ?: errorResponse.type.orEmpty()
            )
        )
}
