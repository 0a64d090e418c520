/*
 * Transaction details for a payment data request: price status, an optional total price held as a
 * string, country and currency codes.
 */
package googlepay

import com.google.gson.annotations.SerializedName
data class TransactionInfo(
    @SerializedName("totalPriceStatus") val totalPriceStatus: String,
    @SerializedName("totalPrice") val totalPrice: String?,
    @SerializedName("countryCode") val countryCode: String,
    @SerializedName("currencyCode") val currencyCode: String
)
