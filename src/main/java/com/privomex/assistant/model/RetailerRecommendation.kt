/*
 * Serializable recommendation of one retailer with its rating, cuisines and suggested items; a
 * missing cuisines field decodes as an empty list, while recommendedItems must be present.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class RetailerRecommendation(
    val name: String,
    val uniqueName: String,
    val id: String,
    val logoUrl: String,
    val starRating: Double,
    val ratingCount: Int,
    val cuisines: List<Cuisine> = emptyList(),
    val recommendedItems: List<RecommendedItem>
)
