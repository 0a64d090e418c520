/*
 * Groups the per-product ItemDiscount entries of one offer, keyed by OfferId, together with its
 * title, header and description text.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class ItemDiscountDetail(
    @SerializedName("ItemDiscounts") val itemDiscounts: List<ItemDiscount>,
    @SerializedName("Title") val title: String,
    @SerializedName("Header") val header: String,
    @SerializedName("Description") val description: String,
    @SerializedName("OfferId") val offerId: String
)
