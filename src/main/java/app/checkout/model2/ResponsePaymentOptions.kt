/*
 * Gson fills these fields from the capitalised JSON keys. The two private fields cannot be read
 * from outside, but they still count in equals, hashCode and toString.
 */
package app.checkout.model2

import com.google.gson.annotations.SerializedName

data class ResponsePaymentOptions(
    @SerializedName("BasketTotal")
    private val basketTotal: Double,
    @SerializedName("FeeText")
    val feeText: String,
    @SerializedName("VoucherCode")
    val voucherCode: String,
    @SerializedName("PaymentOptions")
    val paymentOptions: List<PaymentType>,
    @SerializedName("VoucherErrorKeys")
    val voucherErrorKeys: List<String>,
    @SerializedName("BraintreeClientToken")
    private val braintreeClientToken: String?
)
