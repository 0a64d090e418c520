package com.renvalio.navigation.destinations.checkout

import android.os.Parcelable
import app.order3.FulfilmentType
import kotlinx.parcelize.Parcelize
import rewards.store.StoreType

/**
 * What the menu hands to checkout: the basket, its totals and the restaurant. Parcelable, so it
 * travels in the EXTRA_DISPATCHER_PARAMS extra. The delivery address and conversation id are
 * null unless the caller knows them.
 */
@Parcelize
data class CheckoutDispatcherData(
    val basketId: String,
    val menuGroupId: String,
    val locationName: String,
    val locationCity: String,
    val locationRegion: String,
    val restaurantPhone: String,
    val restaurantId: String,
    val restaurantName: String,
    val restaurantSeoName: String,
    val restaurantLogoUrl: String,
    val tenancyId: Long,
    val quantityTotal: Int,
    val subTotal: Double,
    val discountTotal: Double,
    val deliveryFee: Double,
    val deliveryServiceFee: Double,
    val taxTotal: Double,
    val grandTotal: Double,
    val serviceType: FulfilmentType,
    val isReferralCampaignMenu: Boolean,
    val storeFrontType: StoreType,
    val menuVersion: String,
    val hasAgeRestrictedBasketItem: Boolean,
    val line1: String? = null,
    val city: String? = null,
    val postcode: String? = null,
    val conversationId: String? = null
) : Parcelable {

    val fulfilmentType: FulfilmentType
        get() = serviceType

    val subtotal: Double
        get() = subTotal
}
