/*
 * Describes a payment adjustment by its type, reference, price and description.
 */
package app.order2

data class PaymentAdjustment(
    val adjustmentType: String,
    val reference: String,
    val price: Double,
    val description: String
)
