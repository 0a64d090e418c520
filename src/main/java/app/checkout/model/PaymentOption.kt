/*
 * Payment options sent at checkout, each wrapping its matching authorization as action together
 * with a constant paymentOptionType string that tells the two apart in JSON.
 */
package app.checkout.model

import com.google.gson.annotations.SerializedName

sealed class PaymentOption {
    /**
     * Only this option carries a paymentOptionId; both options take an optional voucher code.
     */
    data class PayPalOption(
        @SerializedName("paymentOptionId") val paymentOptionId: String?,
        @SerializedName("voucherCode") val voucherCode: String?,
        @SerializedName("action") val action: PaymentAuthorization.PayPalAuthorization
    ) : PaymentOption() {
        /**
         * Private but still written by Gson, so every serialized PayPal option includes this
         * constant.
         */
        @SerializedName("paymentOptionType")
        private val paymentOptionType = "PayPal"
        override fun toString(): String = "PayPal(paymentOptionId=$paymentOptionId, voucherCode=$voucherCode, action=$action)"
    }

    data class GooglePayOption(
        @SerializedName("voucherCode") val voucherCode: String?,
        @SerializedName("action") val action: PaymentAuthorization.GooglePayAuthorization
    ) : PaymentOption() {
        @SerializedName("paymentOptionType")
        private val paymentOptionType = "GooglePay"
        override fun toString(): String = "GooglePay(voucherCode=$voucherCode, action=$action)"
    }
}
