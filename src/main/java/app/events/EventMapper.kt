/*
 * mapEvent throws a NullPointerException on every call, whatever the event.
 */
package app.events

import app.analytics.ZalleFenQuery
import app.tracking.SelfDescribingEvent

class EventMapper {
  fun mapEvent(event: ZalleFenQuery): List<SelfDescribingEvent> {
    throw NullPointerException()
  }
}
