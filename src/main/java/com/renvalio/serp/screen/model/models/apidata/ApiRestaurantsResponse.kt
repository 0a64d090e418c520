/*
 * Decodes a restaurant search response from JSON with kotlinx.serialization, mapping each JSON key
 * onto a Kotlin property through SerialName.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.RestaurantListSerializer

/**
 * The five lists have no defaults, so a JSON payload missing any of their keys fails to decode,
 * while the last four properties fall back to null when absent; the restaurants list alone goes
 * through RestaurantListSerializer.
 */
@Serializable
data class ApiRestaurantsResponse(
    @SerialName("Restaurants") @Serializable(with = RestaurantListSerializer::class) val restaurants: List<ApiRestaurant>,
    @SerialName("RestaurantSets") val restaurantSets: List<ApiRestaurantSet>,
    @SerialName("CuisineSets") val cuisineSets: List<ApiCuisineSet>,
    @SerialName("Views") val views: List<ApiView>,
    @SerialName("Dishes") val dishes: List<ApiDish>,
    @SerialName("MetaData") val metadata: ApiMetadata? = null,
    @SerialName("ShortResultText") val shortResultText: String? = null,
    @SerialName("deliveryFees") val deliveryFees: ApiDeliveryFeesRestaurants? = null,
    @SerialName("promotedPlacement") val promotedPlacement: ApiPromotedPlacement? = null
)
