/*
 * Converts a Huawei push RemoteMessage into a PushPayload by wrapping its dataOfMap map as is, in
 * the same way as the Firebase mapper.
 */
package app.notifications

import app.notifications.model.PushPayload
import com.huawei.hms.push.RemoteMessage as HuaweiMessage

fun toHuaweiMessageData(message: HuaweiMessage): PushPayload =
    message.mapHuaweiMessageData()

private fun HuaweiMessage.mapHuaweiMessageData(): PushPayload {
    val data: Map<String, String> = this.dataOfMap

    return PushPayload(data)
}
