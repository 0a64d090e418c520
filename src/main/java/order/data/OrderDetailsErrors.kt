/*
 * Holds the fixed exception logged for unauthorized order-details loads.
 */
package order.data

object OrderDetailsErrors {
    val unauthorizedException = Exception("401 Unauthorized: Invalid Auth token used in attempt to retrieve Order Details")
}
