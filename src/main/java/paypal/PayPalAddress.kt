package paypal

/**
 * The delivery address handed to PayPal as the shipping address; countryCode is the two-letter
 * ISO code.
 */
data class PayPalAddress(
    val recipientName: String,
    val streetAddress: String,
    val locality: String,
    val region: String,
    val postalCode: String,
    val countryCode: String
)
