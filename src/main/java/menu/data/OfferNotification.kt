/*
 * Gson-mapped offer record. The offerId, offerType and consumerSegment fields are non-null, while
 * the others are nullable. The menu item list is kept private and read through a getter.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class OfferNotification(
    @SerializedName("campaignId") val campaignId: String?,
    @SerializedName("consumerSegment") val consumerSegment: String,
    @SerializedName("description") val description: String?,
    @SerializedName("offerId") val offerId: String,
    @SerializedName("offerType") val offerType: String,
    @SerializedName("restaurantId") val restaurantId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("maximumRedemptions") val maximumRedemptions: Int?,
    @SerializedName("offerMenuItems") private val _offerMenuItems: List<OfferMenuItem>?
) {
    /**
     * Yields an empty list when "offerMenuItems" is missing, so callers can iterate without null
     * checks.
     */
    val offerMenuItems: List<OfferMenuItem>
        get() = _offerMenuItems ?: emptyList()

    /**
     * Empty companion object, which allows extension functions to be declared on
     * OfferNotification.Companion.
     */
    companion object
}
