package model

/**
 * The payment option the customer picked last time, found again among the available ones: its id,
 * type and logo, the picked choice item's id and name, its fee in minor units and its flags.
 */
data class TkwyPaymentOption(
    val id: String,
    val type: String,
    val logoUrl: String?,
    val choiceId: String,
    val choiceName: String,
    val fee: Int,
    val isEnabled: Boolean,
    val isRecommended: Boolean,
    val isDefault: Boolean = false,
    val title: String? = null
)
