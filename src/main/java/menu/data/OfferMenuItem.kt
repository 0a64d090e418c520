package menu.data

import com.google.gson.annotations.SerializedName

/**
 * A menu item or category an offer names: menuItemType is "Product" or "Category", offerItemType
 * "QualifyingItem" or "DiscountedItem". A discounted item carries its discount, a percentage or an
 * amount in minor units.
 */
data class OfferMenuItem(
    @SerializedName("menuItemId") val menuItemId: String,
    @SerializedName("menuItemType") val menuItemType: String,
    @SerializedName("offerItemType") val offerItemType: String,
    @SerializedName("discount") val discount: Discount?,
) {
    val itemId: String
        get() = menuItemId

    val type: String
        get() = menuItemType

    val roleType: String
        get() = offerItemType

    val role: String
        get() = offerItemType

    data class Discount(
        @SerializedName("percentOff") val percentOff: Int?,
        @SerializedName("valueOff") val valueOff: Int?,
    ) {
        val percentage: Int?
            get() = percentOff

        val amount: Int?
            get() = valueOff

        val discountPercentage: Int?
            get() = percentOff

        val discountAmount: Int?
            get() = valueOff
    }
}
