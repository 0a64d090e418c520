/*
 * Sealed set of payment-authorisation failure shapes read by Gson: a wrapper holding an optional
 * fault, the fault with its ids and error list, and the individual errors in that list.
 */
package com.renvalio.checkout.api.model.types

import com.google.gson.annotations.SerializedName

sealed class PaymentAuthorizeFailure {

    data class PaymentAuthorizeError(
        val fault: PaymentAuthorizeFaultError?
    ) : PaymentAuthorizeFailure()

    /**
     * Every property defaults to null, so keys absent from the JSON stay null rather than failing
     * the parse.
     */
    data class PaymentAuthorizeFaultError(
        @SerializedName("faultId") val faultId: String? = null,
        @SerializedName("traceId") val traceId: String? = null,
        @SerializedName("errors") val errors: List<PaymentAuthorizeCommonError>? = null
    ) : PaymentAuthorizeFailure()

    data class PaymentAuthorizeCommonError(
        @SerializedName("description") val description: String? = null,
        @SerializedName("displayText") val displayText: String? = null,
        @SerializedName("errorCode") val errorCode: String? = null,
        @SerializedName("paymentMethod") val paymentMethod: String? = null,
    ) : PaymentAuthorizeFailure()
}
