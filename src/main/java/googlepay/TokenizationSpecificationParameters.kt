/*
 * Gateway name and gateway merchant id inside a tokenization specification.
 */
package googlepay

import com.google.gson.annotations.SerializedName
data class TokenizationSpecificationParameters(
    @SerializedName("gateway") val gateway: String,
    @SerializedName("gatewayMerchantId") val gatewayMerchantId: String
)
