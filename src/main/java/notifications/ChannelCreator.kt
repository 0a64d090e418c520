/*
 * Registers one notification channel, and the group it belongs to, with the system
 * `NotificationManager` from a `NotificationChannelSpec`, resolving its name and description
 * string resources. The group is created first and the channel is then tied to it by
 * `channelGroupKey`. Each channel gets a fixed vibration pattern and red lights, and both
 * registrations are logged.
 */
package notifications

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import app.notifications.spec.NotificationChannelSpec
import app.notifications.logging.log

fun Context.createChannel(channel: NotificationChannelSpec) {
    // A null service result makes this cast throw instead of returning.
    val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val group = channel.group
    val groupNameString: String = getString(group.nameRes)
    val notificationGroup =
        NotificationChannelGroup(group.channelGroupKey, groupNameString)
    // The group is registered before the channel, so the group key passed to `setGroup` below
    // already exists when the channel is created.
    notificationManager.createNotificationChannelGroup(notificationGroup)
    Unit.log { "Created notification group $groupNameString id ${group.channelGroupKey}" }
    val nameString: String = getString(channel.nameRes)
    val notificationChannel =
        NotificationChannel(
            channel.channelKey,
            nameString,
            channel.importance,
        )
    val descriptionString: String = getString(channel.descriptionRes)
    notificationChannel.setDescription(descriptionString)
    notificationChannel.setGroup(group.channelGroupKey)
    notificationChannel.enableVibration(true)
    // Android reads this pattern as alternating off/on durations in milliseconds, starting with a
    // delay. Here that means waiting 100 ms, vibrating 200 ms, pausing 300 ms, and so on.
    notificationChannel.setVibrationPattern(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
    notificationChannel.enableLights(true)
    notificationChannel.setLightColor(Color.RED)
    // For a key that already exists, Android updates only the name and description. Importance,
    // vibration and lights keep their earlier values.
    notificationManager.createNotificationChannel(notificationChannel)
    Unit.log { "Created notification channel $nameString id ${channel.channelKey}" }
}
