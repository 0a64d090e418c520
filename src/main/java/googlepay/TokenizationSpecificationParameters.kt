package googlepay

import com.google.gson.annotations.SerializedName as c_2

/**
 * Gateway name and merchant id are plain strings; their format isn't checked.
 */
data class TokenizationSpecificationParameters(
    @c_2("gateway") val gateway: String,
    @c_2("gatewayMerchantId") val gatewayMerchantId: String
)
