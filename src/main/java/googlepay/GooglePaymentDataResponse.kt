/*
 * Top-level payment data result Gson fills from JSON, with API version numbers and the chosen
 * method's data.
 */
package googlepay

import com.google.gson.annotations.SerializedName
data class GooglePaymentDataResponse(
    @SerializedName("apiVersion") var apiVersionMajor: Int,
    @SerializedName("apiVersionMinor") var apiVersionMinor: Int,
    @SerializedName("paymentMethodData") var paymentMethodData: PaymentMethodData
)
