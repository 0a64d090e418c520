/*
 * Returned payment method details: type, description, card info, and the tokenization data that
 * carries the token.
 */
package googlepay

import com.google.gson.annotations.SerializedName
data class PaymentMethodData(
    @SerializedName("type") var type: String,
    @SerializedName("description") var description: String,
    @SerializedName("info") var info: CardInfo,
    @SerializedName("tokenizationData") var tokenizationData: PaymentMethodTokenizationData
)
