/*
 * Merchant name sent inside a payment data request under the merchantName key.
 */
package googlepay

import com.google.gson.annotations.SerializedName
data class MerchantInfo(
    @SerializedName("merchantName") val merchantName: String
)
