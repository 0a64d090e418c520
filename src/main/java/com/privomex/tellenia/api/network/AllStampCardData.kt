package com.privomex.tellenia.api.network

import kotlinx.serialization.Serializable

/**
 * Every stamp card of the signed-in consumer, one status per restaurant.
 */
@Serializable
data class AllStampCardData(
    val statuses: List<StampCardStatus> = emptyList()
)
