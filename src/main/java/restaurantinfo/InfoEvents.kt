/*
 * Builds the analytics events of the restaurant information page. Each function starts a builder
 * for screen class "RestaurantInfo", sets the action to one fixed value and returns the result of
 * build(). Only hygieneScoreEvent and viewRatingEvent also set a label. Every call makes a new
 * event, and nothing is cached between calls.
 */
package restaurantinfo

import events.AnalyticsEventBuilder

/*
 * Analytics events of the restaurant information page.
 */

private const val SCREEN_CLASS = "RestaurantInfo"
/**
 * These two keys name the event parameters, so changing one changes what every event here reports.
 */
private const val EVENT_ACTION = "action"
private const val EVENT_LABEL = "label"

fun infoScreenEvent(): AnalyticsEventBuilder =
    AnalyticsEventBuilder.newBuilder(SCREEN_CLASS)
        .withParameter(EVENT_ACTION, "info_screen")
        .build()

fun mapExpandedEvent(): AnalyticsEventBuilder =
    AnalyticsEventBuilder.newBuilder(SCREEN_CLASS)
        .withParameter(EVENT_ACTION, "map_expanded")
        .build()

fun linkInfoEvent(): AnalyticsEventBuilder =
    AnalyticsEventBuilder.newBuilder(SCREEN_CLASS)
        .withParameter(EVENT_ACTION, "ratings_site_link")
        .build()

/**
 * This event has no label; the page reports the missing rating by its action alone.
 */
fun fsaNotAvailableEvent(): AnalyticsEventBuilder =
    AnalyticsEventBuilder.newBuilder(SCREEN_CLASS)
        .withParameter(EVENT_ACTION, "hygiene_rating_not_available")
        .build()

/** [ratingKey] is the score of a rated result ("5") or the status of another ("exempt"). */
fun hygieneScoreEvent(ratingKey: String): AnalyticsEventBuilder =
    AnalyticsEventBuilder.newBuilder(SCREEN_CLASS)
        .withParameter(EVENT_ACTION, "hygiene_rating_shown")
        .withParameter(EVENT_LABEL, ratingKey)
        .build()

/**
 * The label is the rating string exactly as passed, with no change and no check.
 */
fun viewRatingEvent(rating: String): AnalyticsEventBuilder =
    AnalyticsEventBuilder.newBuilder(SCREEN_CLASS)
        .withParameter(EVENT_ACTION, "view_hygiene_rating")
        .withParameter(EVENT_LABEL, rating)
        .build()
