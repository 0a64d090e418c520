/*
 * Holds a restaurant's details decoded from JSON with kotlinx.serialization; because every
 * property has a default, missing keys decode to null, empty lists or default nested objects.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing isClosed decodes as true, so the restaurant counts as closed. The JSON keys "images"
 * and "cuisines" fill restaurantImage and cuisine.
 */
@Serializable
data class RestaurantInfoResponse(
    val id: String? = null,
    val seoName: String? = null,
    val displayName: String? = null,
    @SerialName("images")
    val restaurantImage: RestaurantImagesResponse? = null,
    val contactNumber: String? = null,
    val timeZone: String? = null,
    val nextOpensAt: String? = null,
    val nextClosesAt: String? = null,
    val isClosed: Boolean = true,
    val postalAddress: AddressInfoResponse = AddressInfoResponse(),
    val capabilities: CapabilitiesResponse = CapabilitiesResponse(),
    @SerialName("cuisines")
    val cuisine: List<CuisineResponse> = emptyList(),
    val brandId: String? = null,
    val brandName: String? = null,
    val storefrontType: String? = null
)
