/*
 * Eleven double amounts summarising an order's money; nothing here derives totalToPay from the
 * other fields.
 */
package app.order2

data class Totals(
    val subtotal:Double,
    val accountCredits:Double,
    val fees:Double,
    val discounts:Double,
    val complimentary: Double,
    val taxes:Double,
    val tips:Double,
    val vouchers:Double,
    val adjustments:Double,
    val totalToPay:Double,
    val totalPaid:Double
)
