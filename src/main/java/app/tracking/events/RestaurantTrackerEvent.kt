/*
 * Immutable data holder for one restaurant-list tracking record. Five fields (the coordinates, two
 * user ids and the candidate position) may be null, and the timestamps and coordinates are kept as
 * strings.
 */
package app.tracking.events

data class RestaurantTrackerEvent(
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
    val sortApplied: Boolean,
    val resultMode: String,
    val positionInRestaurantList: Int,
    val positionInCandidateList: Int?
)
