/*
 * Logs a SIMPLE_V2 event when a vertical is shown. It matches trackSelectVertical except that the
 * action is "view", the event name ends in _view, and the component id is the fixed string
 * "SerpLoad" rather than a position.
 */
package app.tracking.events

import app.tracking2.EventKey
import app.tracking2.GlobalEventKey
import app.tracking2.ListEventType
import app.tracking2.NamedKey
import restaurant2.Vertical2

fun trackViewVertical(selectedVertical: Vertical2, logEvent: (ListEventType, Map<NamedKey, Any>) -> Unit) {
  val eventType = ListEventType.SIMPLE_V2
  val allParams: Map<NamedKey, Any> = mapOf(
      EventKey.EventActionKey to "view",
      EventKey.EventCategoryKey to "partnerVertical",
      EventKey.EventLabelKey to selectedVertical.name,
      GlobalEventKey.GlobalComponentIdKey to "SerpLoad",
      GlobalEventKey.GlobalEventNameKey to "partnerVertical_view"
  )
  logEvent(eventType, allParams)
}
