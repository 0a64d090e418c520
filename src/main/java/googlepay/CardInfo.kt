/*
 * Gson-mapped card network and card details, read from the info part of returned payment method
 * data.
 */
package googlepay

import com.google.gson.annotations.SerializedName
data class CardInfo(
    @SerializedName("cardNetwork") var cardNetwork: String,
    @SerializedName("cardDetails") var cardDetails: String
)
