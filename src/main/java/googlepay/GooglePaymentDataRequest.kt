/*
 * Request body Gson serializes to ask for payment data, combining API version numbers, optional
 * merchant info, allowed payment methods and transaction details; a null merchantInfo is left out
 * of the JSON under Gson's default settings.
 */
package googlepay

import com.google.gson.annotations.SerializedName
data class GooglePaymentDataRequest(
    @SerializedName("apiVersion") val apiVersionMajor: Int,
    @SerializedName("apiVersionMinor") val apiVersionMinor: Int,
    @SerializedName("merchantInfo") val merchantInfo: MerchantInfo?,
    @SerializedName("allowedPaymentMethods") val paymentMethods: List<PaymentMethod>,
    @SerializedName("transactionInfo") val transactionInfo: TransactionInfo
)
