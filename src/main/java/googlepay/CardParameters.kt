package googlepay

import com.google.gson.annotations.SerializedName as c_2

/**
 * Card filters nested in PaymentMethod; list contents are not checked here.
 */
data class CardParameters(
    @c_2("allowedAuthMethods") val allowedAuthMethods: List<String>,
    @c_2("allowedCardNetworks") val allowedCardNetworks: List<String>,
    @c_2("allowPrepaidCards") val allowPrepaidCards: Boolean
)
