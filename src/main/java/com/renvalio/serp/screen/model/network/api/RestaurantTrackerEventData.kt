package com.renvalio.serp.screen.model.network.api

/**
 * The body of a restaurant tracking event, sent as JSON.
 */
data class RestaurantTrackerEventData(
    val latitude: String?,
    val longitude: String?,
    val app: String,
    val gaUserId: String?,
    val anonymousUserId: String,
    val globalUserId: String?,
    val menuDisplayedTimestampUtc: String,
    val searchDisplayedTimestampUtc: String,
    val conversationId: String,
    val isPromoted: Boolean,
    val deliveryArea: String,
    val isSortApplied: Boolean,
    val resultMode: String,
    val positionInRestaurantList: Int,
    val positionInCandidateList: Int?
)
