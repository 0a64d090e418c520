package app.tracking.events

/**
 * Logs Clickstream event.
 *
 * @param partnerId                    The backend ID of the clicked partner
 * @param latitude                     The latitude of the user selected location
 * @param longitude                    The longitude of the user selected location
 * @param anonymousUserId              The ID of the anonymous user
 * @param globalUserId                 The ID of the current logged in user
 * @param menuDisplayedTimestampUtc    The timestamp of the menu display
 * @param searchDisplayedTimestampUtc  The timestamp of the search results display
 * @param conversationId               The conversation ID of the current user
 * @param isPromoted                   A flag referring if the clicked partner has been promoted in the list
 * @param deliveryArea                 The ID of deliveryarea
 * @param isSortApplied                A boolean flag to identify whether sort is applied on search results.
 * @param resultMode                   Type of filters applied so far.
 * @param positionInRestaurantList     The real position of the listing
 */
fun logClickstreamEvent(
    partnerId: Long,
    latitude: String?,
    longitude: String?,
    anonymousUserId: String,
    globalUserId: String?,
    menuDisplayedTimestampUtc: String,
    searchDisplayedTimestampUtc: String,
    conversationId: String,
    isPromoted: Boolean,
    deliveryArea: String,
    isSortApplied: Boolean,
    resultMode: String,
    positionInRestaurantList: Int,
    positionInCandidateList: Int?,
    logEvent: (partnerId: Long, clickstreamEvent: RestaurantTrackerEvent) -> Unit,
) {
    // userId is always null. The logged-in user's ID goes into globalEntityId and the anonymous ID
    // into anonymousId. The platform is fixed to "android", resultMode is sent as
    // searchResultType, and positionInCandidates may be null.
    val clickstreamEvent = RestaurantTrackerEvent(
        latitude = latitude,
        longitude = longitude,
        platform = "android",
        userId = null,
        anonymousId = anonymousUserId,
        globalEntityId = globalUserId,
        menuDisplayedTimestampUTC = menuDisplayedTimestampUtc,
        searchDisplayedTimestampUTC = searchDisplayedTimestampUtc,
        conversationId = conversationId,
        isPromoted = isPromoted,
        deliveryAreaId = deliveryArea,
        isSortApplied = isSortApplied,
        searchResultType = resultMode,
        positionInRestaurants = positionInRestaurantList,
        positionInCandidates = positionInCandidateList
    )

    // partnerId is not part of the event object; it is passed to logEvent alongside it.
    logEvent(partnerId, clickstreamEvent)
}
