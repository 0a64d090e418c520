/*
 * Tokenization type plus the gateway parameters that a payment method may carry.
 */
package googlepay

import com.google.gson.annotations.SerializedName
data class TokenizationSpecification(
    @SerializedName("type") val type: String,
    @SerializedName("parameters") val parameters: TokenizationSpecificationParameters
)
