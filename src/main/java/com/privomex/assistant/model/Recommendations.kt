/*
 * Wraps the list of recommendations, one entry for each retailer.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class Recommendations(
    val recommendations: List<RetailerRecommendation>,
)
