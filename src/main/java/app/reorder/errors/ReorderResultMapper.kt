/*
 * Converts reorder outcomes into UI actions. A failed request becomes an error action carrying the
 * order number and id: HTTP failures are sorted by status code, and any other throwable counts as
 * a connection failure. A successful response becomes an available or unavailable action carrying
 * the restaurant name, the new reorder id and the location params.
 */
package app.reorder.errors

import app.orders.reorder.ReorderUiAction.ReorderErrorAction
import app.orders.reorder.ReorderUiAction.ReorderErrorAction.*
import app.orders.reorder.ReorderUiAction.ReorderProductsAction
import app.reorder.params.Forward as ForwardParams
import app.reorder.params.ReorderParams
import app.reorder.params.ValidatedReorderParams
import app.reorder.response.ReorderResponse
import retrofit2.HttpException

class ReorderResultMapper {

    private fun httpErrorFor(
        code: Int,
        backward: ReorderParams
    ): ReorderErrorAction {
        // Codes not listed, such as 502, fall to ReorderUnknownError.
        return when (code) {
            401 -> ReorderLoginRequired(backward)
            403 -> ReorderRejected(backward)
            404 -> ReorderExpired(backward)
            412 -> ReorderPaymentFailed(backward)
            415 -> ReorderServerError(backward)
            500 -> RequestTimedOut(backward)
            408 -> ReorderCancelled(backward)
            400 -> ReorderFailed(backward)
            429 -> ReorderAddressInvalid(backward)
            else -> ReorderUnknownError(backward)
        }
    }

    fun mapError(error: Throwable, params: ValidatedReorderParams.ValidParams): ReorderErrorAction {
        val knownParams = ReorderParams.KnownParams(params.orderNumber, params.orderId)

        return when (error) {
            is HttpException -> httpErrorFor(error.code(), knownParams)
            else -> ConnectionFailed(knownParams)
        }
    }

    /**
     * Carries UnknownParams, so unlike mapError it has no order number or id.
     */
    fun emptyError(): ReorderErrorAction = ProductsUnavailable(ReorderParams.UnknownParams)

    fun mapReorderResponse(
        reorderResponse: ReorderResponse,
        params: ValidatedReorderParams.ValidParams
    ): ReorderProductsAction {
        val forwardParams = ForwardParams(
            params.restaurantSeoName, reorderResponse.reorderId, params.locationParams)

        // A single unavailable product is enough to choose the unavailable action. Both actions
        // carry the same forward params.
        return if (reorderResponse.unavailableProducts.isEmpty()) {
            ReorderProductsAction.ProductsAvailable(forwardParams)
        } else {
            ReorderProductsAction.ProductsUnavailableAction(forwardParams)
        }
    }

}
