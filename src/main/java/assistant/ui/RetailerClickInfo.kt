/*
 * Carries a retailer's id and unique name, and two instances are equal when both fields match.
 */
package assistant.ui

data class RetailerClickInfo(
    val id: String,
    val uniqueName: String,
)
