package googlepay

import com.google.gson.annotations.SerializedName as c_2

/**
 * totalPrice may be null; status, country and currency codes are required.
 */
data class TransactionInfo(
    @c_2("totalPriceStatus") val totalPriceStatus: String,
    @c_2("totalPrice") val totalPrice: String?,
    @c_2("countryCode") val countryCode: String,
    @c_2("currencyCode") val currencyCode: String
)
