/*
 * Tokenization type and token from a payment response; the token is nullable.
 */
package googlepay

import com.google.gson.annotations.SerializedName
data class PaymentMethodTokenizationData(
    @SerializedName("type") var type: String,
    @SerializedName("token") var token: String?
)
