/*
 * Card rules for one payment method: accepted auth methods, accepted card networks, and whether
 * prepaid cards are allowed.
 */
package googlepay

import com.google.gson.annotations.SerializedName
data class CardParameters(
    @SerializedName("allowedAuthMethods") val allowedAuthMethods: List<String>,
    @SerializedName("allowedCardNetworks") val allowedCardNetworks: List<String>,
    @SerializedName("allowPrepaidCards") val allowPrepaidCards: Boolean
)
