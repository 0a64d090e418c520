/*
 * Declares a single standard tracking event bound to one fixed Iglu JSON schema URI.
 */
package app.analytics.events

import app.tracking.TrackingEvent
import app.tracking.TrackingEventType

data object ConsentSelectEvent : TrackingEvent(
    "iglu:jet/content_select/jsonschema/1-0-0",
    TrackingEventType.Standard,
)
