package checkoutdomain

/**
 * The payment the customer used last time, as the checkout offers it again: its type and choice,
 * its fee in minor units, whether saved (one-click) details exist and are used, and whether it
 * still counts as a first transaction.
 */
data class DomainLastUsedPayment(
    val paymentChoiceId: String = "",
    val paymentChoiceType: String = "",
    val selectedPaymentType: String = "",
    val lastUsedPayment: String = "",
    val useOneClickPayment: Boolean = false,
    val fee: Int = 0,
    val isRememberPaymentDetailsLabelNeeded: Boolean = false,
    val hasOneClickPayment: Boolean = false,
    val payPalPaymentBehaviour: String = "",
    val isFirstTransactionPaymentV2: Boolean = false,
    val savedPaymentDetails: String? = null
)
