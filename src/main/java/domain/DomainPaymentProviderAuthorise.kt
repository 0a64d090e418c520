package domain

/**
 * What the payment provider handed back for a checkout payment: the provider's name (none when the
 * payment needs no provider step), its nonce and, for PayPal, the extra data its SDK collected.
 */
data class DomainPaymentProviderAuthorise(
    val provider: String?,
    val nonce: String,
    val additionalData: AdditionalData? = null
) {

    data class AdditionalData(
        val clientMetadataId: String,
        val correlationId: String,
        val paymentId: String
    )
}
