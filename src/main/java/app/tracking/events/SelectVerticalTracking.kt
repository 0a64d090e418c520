/*
 * Logs a SIMPLE_V2 event when a vertical is selected. The action, category and event name are
 * fixed strings, the label is the vertical's name and the component id encodes the position.
 */
package app.tracking.events

import app.tracking2.EventKey
import app.tracking2.GlobalEventKey
import app.tracking2.ListEventType
import app.tracking2.NamedKey
import restaurant2.Vertical2

fun trackSelectVertical(selectedVertical: Vertical2, position: Int, logEvent: (ListEventType, Map<NamedKey, Any>) -> Unit) {
  val eventType = ListEventType.SIMPLE_V2
  // Position 2 yields the component id "position2". The number is not range-checked, so a negative
  // value passes through as given.
  val allParams: Map<NamedKey, Any> = mapOf(
      EventKey.EventActionKey to "select",
      EventKey.EventCategoryKey to "partnerVertical",
      EventKey.EventLabelKey to selectedVertical.name,
      GlobalEventKey.GlobalComponentIdKey to "position$position",
      GlobalEventKey.GlobalEventNameKey to "partnerVertical_select"
  )
  logEvent(eventType, allParams)
}
