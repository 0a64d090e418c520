/*
 * Builds analytics events for two screens and for taps on a hygiene-rating link. Screen events go
 * through screenEventBuilder with a route from Routes. Each engagement event is a "Complex" event
 * with category engagement and action link_fsa, and differs only in its label and its extra data.
 */
package app.analytics2

import analytics.Routes
import events.AnalyticsEventBuilder

fun primaryScreenEvent(): AnalyticsEventBuilder =
    screenEventBuilder(Routes.menuInfoMap).build()

fun secondaryScreenEvent(): AnalyticsEventBuilder =
    screenEventBuilder(Routes.menuInfo).build()

/**
 * Carries no rating, unlike the hygiene-score and view-rating events below.
 */
fun errorRatingEvent(): AnalyticsEventBuilder = AnalyticsEventBuilder.newBuilder("Complex")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "link_fsa")
    .addData("eventLabel", "error_fsa_rating")
    .build()

fun hygieneScoreEvent(rating: String): AnalyticsEventBuilder = AnalyticsEventBuilder.newBuilder("Complex")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "link_fsa")
    .addData("eventLabel", "click_link_fsa")
    .addData("trData_hygieneScore", rating)
    .build()

/**
 * Adds a fixed eventValue text next to the rating, which is passed through unchanged.
 */
fun viewRatingEvent(rating: String): AnalyticsEventBuilder = AnalyticsEventBuilder.newBuilder("Complex")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "link_fsa")
    .addData("eventLabel", "view_fsa_rating")
    .addData("eventValue", "See \"Hygiene Score\"")
    .addData("trData_hygieneScore", rating)
    .build()

fun linkInfoEvent(): AnalyticsEventBuilder = AnalyticsEventBuilder.newBuilder("Complex")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "link_fsa")
    .addData("eventLabel", "click_link_info")
    .build()

/**
 * screen is nullable and is handed to addData as given.
 */
private fun screenEventBuilder(screen: String?) = AnalyticsEventBuilder.newBuilder("Screen")
    .addData("screen", screen)
