/*
 * One allowed payment method in a request: its type, card parameters, and a tokenization
 * specification that may be null.
 */
package googlepay

import com.google.gson.annotations.SerializedName
data class PaymentMethod(
    @SerializedName("type") val type: String,
    @SerializedName("parameters") val parameters: CardParameters,
    @SerializedName("tokenizationSpecification") val tokenizationSpecification: TokenizationSpecification?
)
