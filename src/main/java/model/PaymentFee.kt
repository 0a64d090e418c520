package model

/**
 * The fee a payment type adds, in minor units, with its kind and description.
 */
data class PaymentFee(
    val amount: Int,
    val type: String?,
    val description: String?
)
