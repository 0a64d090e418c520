/*
 * Holds one cuisine type with its restaurant count and top-cuisine flags, read from PascalCase
 * keys.
 */
package com.renvalio.serp.screen.model.models.displaydata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When IsSelected or TopCuisinePriority is missing, they become false and null.
 */
@Serializable
data class DisplayCuisineType(
    @SerialName("Id") val id: String,
    @SerialName("Name") val name: String,
    @SerialName("SeoName") val seoName: String?,
    @SerialName("RestaurantsCount") val restaurantsCount: Int,
    @SerialName("IsTopCuisine") val isTopCuisine: Boolean,
    @SerialName("IsSelected") val isSelected: Boolean = false,
    @SerialName("TopCuisinePriority") val topCuisinePriority: Int? = null,
)
