package model

/**
 * A payment type the customer can pick at checkout, as the partners call lists it: its type, id
 * and state, whether it is the default, enabled or recommended, its title, logo, display order,
 * fee and sub-choice, and whether a driver tip can't be paid with it.
 */
data class PaymentOptionItem(
    val type: String,
    val id: String,
    val state: String,
    val isDefault: Boolean,
    val title: String?,
    val logoUrl: String?,
    val isEnabled: Boolean,
    val isRecommended: Boolean,
    val defaultDisplayOrder: Int,
    val fee: PaymentFee?,
    val choice: PaymentChoice?,
    val isTippingExcluded: Boolean
)
