package credentials

import analytics.AdjustSignatureKey

/**
 * The Adjust app token and signature key of one country.
 */
data class Credentials(
    val signatureKey: AdjustSignatureKey,
    val token: String,
)
