/*
 * Message states with lowercase Moshi JSON names, e.g. REPLIED_TO is read and written as
 * replied_to.
 */
package messaging.model

import com.squareup.moshi.Json

enum class MessageStatus {
    @Json(name = "sent")
    SENT,
    @Json(name = "opened")
    OPENED,
    @Json(name = "replied_to")
    REPLIED_TO
}
