/*
 * Logs a "Screen" analytics event whose screen property is "/rewards".
 */
package com.privomex.rewards.screen

import analytics.Analytics
import events.AnalyticsEventBuilder

internal fun Analytics.trackScreenView() {
    log(AnalyticsEventBuilder.create("Screen").put("screen", "/rewards").build())
}
