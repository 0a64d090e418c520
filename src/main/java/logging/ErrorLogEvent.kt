package logging

import kirk.events.LogEvent
import model.AreaInfo

/**
 * A failed basket call as a Kirk log entry: which call it was, the delivery area or basket it
 * concerned, and the backend's message and HTTP status.
 */
class ErrorLogEvent(
    event: String,
    area: AreaInfo?,
    basketId: String?,
    message: String,
    code: Int?
) : LogEvent() {
    init {
        fields["Module"] = "BasketApi"
        fields["Event"] = event
        fields["Area"] = area?.areaId
        fields["BasketId"] = basketId
        fields["Message"] = message
        fields["Code"] = code
    }
}
