/*
 * Holds one restaurant entry for display in a shape that kotlinx.serialization can read from or
 * write to JSON with PascalCase keys, each mapped onto a camelCase property by @SerialName. The
 * class is a subtype of RestaurantListViewType, so an entry can be used wherever that type is
 * expected. Ratings, postcodes, delivery and collection ETA figures, the open, preorder and
 * offline flags, opening times and cost bands are var properties, so they can be changed in place
 * after decoding. All other properties are fixed once the object is built.
 */
package com.renvalio.serp.screen.model.models.displaydata

import com.renvalio.serp.screen.model.models.data.Deal
import com.renvalio.serp.screen.model.models.data.Restaurant
import display.state.DisplayDishes
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class DisplayRestaurant(
    @SerialName("Id") val id: Long,
    @SerialName("Name") val name: String,
    @SerialName("SeoName") val seoName: String,
    @SerialName("Logo") val logo: String? = null,
    @SerialName("Banner") val banner: String? = null,
    @SerialName("CuisineTypes") val cuisineTypes: String,
    @SerialName("Labels") val labels: String,
    @SerialName("IsSponsored") val isSponsored: Boolean,
    @SerialName("IsPremier") val isPremier: Boolean,
    @SerialName("IsNew") val isNew: Boolean,
    @SerialName("RatingStars") var ratingStars: Double? = null,
    @SerialName("NumberOfRatings") var numberOfRatings: Int? = null,
    @SerialName("DriveDistance") val driveDistance: Double? = null,
    @SerialName("Deals") val deals: List<Deal>,
    @SerialName("Tags") val tags: List<Restaurant.Tag>,
    @SerialName("DeliveryPostcode") var deliveryPostcode: String? = null,
    @SerialName("Postcode") var postcode: String? = null,
    @SerialName("City") var city: String? = null,
    @SerialName("DeliveryEtaMinutesLowerRange") var deliveryEtaMinutesLowerRange: Int? = null,
    @SerialName("DeliveryEtaMinutesUpperRange") var deliveryEtaMinutesUpperRange: Int? = null,
    @SerialName("DeliveryEtaMinutesApproximate") var deliveryEtaMinutesApproximate: Int? = null,
    @SerialName("CollectionEtaMinutesLowerRange") var collectionEtaMinutesLowerRange: Int? = null,
    @SerialName("CollectionEtaMinutesUpperRange") var collectionEtaMinutesUpperRange: Int? = null,
    @SerialName("CollectionEtaMinutesApproximate") var collectionEtaMinutesApproximate: Int? = null,
    @SerialName("IsUserRating") var isUserRating: Boolean = false,
    @SerialName("IsOpen") var isOpen: Boolean = false,
    @SerialName("IsPreorder") var isPreorder: Boolean = false,
    @SerialName("IsOffline") var isOffline: Boolean = false,
    @SerialName("IsOpenForDelivery") var isOpenForDelivery: Boolean = false,
    @SerialName("IsOpenForCollection") var isOpenForCollection: Boolean = false,
    @SerialName("IsPreorderForDelivery") var isPreorderForDelivery: Boolean = false,
    @SerialName("IsPreorderForCollection") var isPreorderForCollection: Boolean = false,
    @SerialName("IsOfflineForDelivery") var isOfflineForDelivery: Boolean = false,
    @SerialName("IsOfflineForCollection") var isOfflineForCollection: Boolean = false,
    @SerialName("CollectionOpeningDateTime") var collectionOpeningDateTime: Restaurant.CollectionOpeningDateTimeLocal? = null,
    @SerialName("DeliveryOpeningDateTime") var deliveryOpeningDateTime: Restaurant.DeliveryOpeningDateTimeLocal? = null,
    @Transient val dishes: DisplayDishes? = null,
    @SerialName("CuisineSeo") val cuisineSeo: String? = null,
    @SerialName("ShortResultText") val shortResultText: String? = null,
    @SerialName("DeliveryCostMinBand") var deliveryCostMinBand: Double? = null,
    @SerialName("DeliveryCostMaxBand") var deliveryCostMaxBand: Double? = null,
    @SerialName("DeliveryMinimumOrderValueBand") var deliveryMinimumOrderValueBand: Double? = null,
    @SerialName("Address") val address: String? = null,
) : RestaurantListViewType()
