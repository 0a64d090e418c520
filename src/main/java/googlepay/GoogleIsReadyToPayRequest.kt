package googlepay

import com.google.gson.annotations.SerializedName as c_2

/**
 * apiVersionMajor carries the c_2 key "apiVersion", which differs from the property name.
 */
data class GoogleIsReadyToPayRequest(
    @c_2("apiVersion") val apiVersionMajor: Int,
    @c_2("apiVersionMinor") val apiVersionMinor: Int,
    @c_2("allowedPaymentMethods") val paymentMethods: List<PaymentMethod>
)
