/*
 * Provider-specific authorization fields nested under data in PaymentAuthorization; with Gson's
 * default settings, nullable fields that are null are left out of the JSON.
 */
package app.checkout.model

import com.google.gson.annotations.SerializedName

sealed class PaymentAuthorizationData {
    /**
     * Nonce and the two device values are required, while payer details and marketing opt-in may
     * be missing.
     */
    data class PayPalData(
        @SerializedName("nonce") val nonce: String,
        @SerializedName("payerEmail") val payerEmail: String?,
        @SerializedName("payerId") val payerId: String?,
        @SerializedName("deviceId") val deviceId: String,
        @SerializedName("braintreeDeviceData") val braintreeDeviceData: String,
        @SerializedName("marketingOptInStatus") val marketingOptInStatus: String?
    ) : PaymentAuthorizationData() {
        /**
         * Prints every field, including the nonce and device data, under the label PayPal.
         */
        override fun toString(): String = "PayPal(nonce=$nonce, payerEmail=$payerEmail, payerId=$payerId, deviceId=$deviceId, braintreeDeviceData=$braintreeDeviceData, marketingOptInStatus=$marketingOptInStatus)"
    }

    /**
     * Needs only the token and an optional marketing opt-in status.
     */
    data class GooglePayData(
        @SerializedName("token") val token: String,
        @SerializedName("marketingOptInStatus") val marketingOptInStatus: String?
    ) : PaymentAuthorizationData() {
        override fun toString(): String = "GooglePay(token=$token, marketingOptInStatus=$marketingOptInStatus)"
    }
}
