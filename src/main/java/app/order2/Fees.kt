package app.order2

// Fees
data class Fees(
    val serviceCharge: Double? = null,
    val delivery: Double? = null,
    val deferredPayment: Double? = null
)
