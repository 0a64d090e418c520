/*
 * Pairs a timetoken with an optional region, compared by value as a data class.
 */
package com.pubnub.api.subscribe.eventengine.event

data class SubscriptionCursor(
    val timetoken: Long,
    val region: String?
)
