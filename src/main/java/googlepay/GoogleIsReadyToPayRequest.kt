package googlepay

import com.google.gson.annotations.SerializedName
/**
 * apiVersionMajor carries the SerializedName key "apiVersion", which differs from the property name.
 */
data class GoogleIsReadyToPayRequest(
    @SerializedName("apiVersion") val apiVersionMajor: Int,
    @SerializedName("apiVersionMinor") val apiVersionMinor: Int,
    @SerializedName("allowedPaymentMethods") val paymentMethods: List<PaymentMethod>
)
