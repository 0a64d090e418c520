package googlepay

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike the request classes, the fields are var and can be reassigned.
 */
data class GooglePaymentDataResponse(
    @c_2("apiVersion") var apiVersionMajor: Int,
    @c_2("apiVersionMinor") var apiVersionMinor: Int,
    @c_2("paymentMethodData") var paymentMethodData: PaymentMethodData
)
