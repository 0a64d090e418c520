package com.renvalio.menu.analytics

import analytics.Routes
import events.AnalyticsEventBuilder

/**
 * The basket's branded cross-sell section, with its title, came into view. Sent with the same
 * action as the cross-sell impressions, labelled as the title's.
 */
fun crossSellTitleShownEvent(conversationId: String?): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("Complex")
    .addData("screen", Routes.menuBasket)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "basket_impression_xsell")
    .addData("eventLabel", "title")
    .addData("conversationId", conversationId)
    .build()
