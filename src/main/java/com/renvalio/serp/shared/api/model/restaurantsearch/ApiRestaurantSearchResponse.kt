/*
 * Top-level restaurant search response; every field is required except layout and defaultLayout,
 * which decode as null when absent.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import app.serp.serializers.RestaurantListSerializer

@Serializable
data class ApiRestaurantSearchResponse(
    val metaData: ApiMetadata,
    @Serializable(with = RestaurantListSerializer::class)
    val restaurants: List<ApiRestaurant>,
    val deliveryFees: ApiDeliveryFees,
    val promotedPlacement: ApiPromotedPlacement,
    val filters: Map<ApiFilterUniqueName, ApiFilter>,
    val layout: Map<ApiLayoutName, ApiLayout>? = null,
    val defaultLayout: ApiVerticalsLayout? = null,
    val enrichedLists: Map<ApiLayoutId, ApiEnrichedListInfo>,
)
