/*
 * Authorization payloads for two payment providers, each pairing provider-specific data with a
 * fixed type string that Gson writes into the JSON.
 */
package app.checkout.model

import com.google.gson.annotations.SerializedName

sealed class PaymentAuthorization {
    data class PayPalAuthorization(
        @SerializedName("data") val data: PaymentAuthorizationData.PayPalData
    ) : PaymentAuthorization() {
        /**
         * Gson serializes this private field too, so the JSON holds a constant type discriminator
         * beside data.
         */
        @SerializedName("type")
        private val type = "BraintreePayPal"
        override fun toString(): String = "PayPal(data=$data)"
    }

    data class GooglePayAuthorization(
        @SerializedName("data") val data: PaymentAuthorizationData.GooglePayData
    ) : PaymentAuthorization() {
        @SerializedName("type")
        private val type = "AdyenGooglePayAuthorization"
        override fun toString(): String = "GooglePay(data=$data)"
    }
}
