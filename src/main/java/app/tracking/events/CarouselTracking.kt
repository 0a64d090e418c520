/*
 * Builds the parameter map for a carousel list event from five caller-supplied strings and passes
 * it, tagged CAROUSEL, to the logging callback the caller provides, so nothing is sent directly
 * from here.
 */
package app.tracking.events

import app.tracking2.ListEventType
import app.tracking2.ListTrackingKey
import app.tracking2.NamedKey
import app.tracking2.TrackingKey

fun trackCarousel(listType: String, actionType: String, componentId: String, componentTrackingId: String, conversationId: String, logEvent: (ListEventType, Map<NamedKey, Any>) -> Unit) {
  val eventType = ListEventType.CAROUSEL
  // The conversation id is filed under a ListTrackingKey while the other four values use
  // TrackingKey keys.
  val allParams: Map<NamedKey, Any> = mapOf(TrackingKey.ListTypeKey to listType,
          TrackingKey.ActionTypeKey to actionType,
          TrackingKey.ComponentIdKey to componentId,
          TrackingKey.ComponentTrackingIdKey to componentTrackingId,
          ListTrackingKey.ConversationIdKey to conversationId)
  logEvent(eventType, allParams)
}
