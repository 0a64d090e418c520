/*
 * Gson-mapped offer record holding a type string and two mutable Double amounts.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

/**
 * Suppresses the IDE hint that these members could have narrower visibility.
 */
@Suppress("MemberVisibilityCanBePrivate")
data class RestaurantOffer (
    @SerializedName("OfferType")
    var offerType: String,

    @SerializedName("DiscountValue")
    var discountValue: Double,

    @SerializedName("DiscountApplied")
    var discountApplied: Double
)
