package googlepay

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both type and parameters are required; this class has no nullable fields.
 */
data class TokenizationSpecification(
    @c_2("type") val type: String,
    @c_2("parameters") val parameters: TokenizationSpecificationParameters
)
