/*
 * Models reorder input as either unknown or a known order number and id.
 */
package app.reorder.params

sealed class ReorderParams {
    object UnknownParams : ReorderParams()

    data class KnownParams(
        val orderNumber: String,
        val orderId: String,
    ) : ReorderParams()
}
