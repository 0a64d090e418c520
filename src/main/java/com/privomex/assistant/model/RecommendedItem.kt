package com.privomex.assistant.model

import kotlinx.serialization.Serializable

/**
 * Only an explicit true in isAvailable lets the item be added; null reads as unavailable.
 */
@Serializable
data class RecommendedItem(
    val id: String,
    val name: String,
    val price: Double,
    val imageUrl: String? = null,
    val isAvailable: Boolean? = null,
)
