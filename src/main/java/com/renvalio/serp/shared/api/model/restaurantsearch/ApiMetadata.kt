/*
 * Serializable restaurant-search metadata with optional place fields and required cuisine, tag and
 * count data.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * Decoding fails when cuisineDetails, resultCount or tagDetails is missing.
 */
@Serializable
data class ApiMetadata(
    val canonicalName: ApiCanonicalName? = null,
    val district: ApiDistrict? = null,
    val postalCode: ApiPostalCode? = null,
    val area: ApiArea? = null,
    val location: ApiLocation? = null,
    val cuisineDetails: List<ApiCuisineDetails>,
    val resultCount: ApiRestaurantsNumber,
    val tagDetails: List<ApiTagDetails>,
    val deliveryArea: ApiDeliveryArea? = null,
)
