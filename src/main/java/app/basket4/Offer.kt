/*
 * Holds an offer's type string and its discount, qualifying and to-spend amounts as Doubles; only
 * the to-spend description is nullable.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class Offer(
    @SerializedName("OfferType") val offerType: String,
    @SerializedName("DiscountValue") val discountValue: Double,
    @SerializedName("QualifyingValue") val qualifyingValue: Double,
    @SerializedName("ToSpendDescription") val toSpendDescription: String?,
    @SerializedName("ToSpendValue") val toSpendValue: Double
)
