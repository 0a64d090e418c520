package googlepay

import com.google.gson.annotations.SerializedName as c_2

/**
 * Card details within PaymentMethodData; both fields are mutable and non-null.
 */
data class CardInfo(
    @c_2("cardNetwork") var cardNetwork: String,
    @c_2("cardDetails") var cardDetails: String
)
