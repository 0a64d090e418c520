package googlepay

import com.google.gson.annotations.SerializedName as c_2

/**
 * token is nullable, so callers must handle a missing token first.
 */
data class PaymentMethodTokenizationData(
    @c_2("type") var type: String,
    @c_2("token") var token: String?
)
