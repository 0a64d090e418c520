/*
 * Holds one restaurant's data (identity, address, rating, flags, deals, tags, cuisines and
 * availability) as a kotlinx-serializable record.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * Only driveDistanceMeters and bannerUrl have defaults, so input may omit just those two (they
 * become null); any other missing property makes decoding fail.
 */
@Serializable
data class ApiRestaurant(
    val id: ApiRestaurantId,
    val name: ApiRestaurantName,
    val uniqueName: ApiRestaurantUniqueName,
    val address: ApiRestaurantAddress,
    val rating: ApiRestaurantRating,
    val isNew: Boolean,
    val driveDistanceMeters: ApiRestaurantDriveDistanceMeters? = null,
    val defaultDisplayRank: Int,
    val isPremier: Boolean,
    val logoUrl: ApiRestaurantLogo,
    val bannerUrl: ApiRestaurantBannerUrl? = null,
    val deals: List<ApiDeal>,
    val tags: List<ApiTagKey>,
    val cuisines: List<ApiCuisine>,
    val availability: ApiAvailability
)
