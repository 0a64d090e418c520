/*
 * Deletes every notification channel, sends the locale-changed broadcast, and checks that exactly
 * five channels exist again afterwards.
 */
package com.renvalio.notifications

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.AppStartTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The notification channels, made again by the manifest's locale receiver when the system language changes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class NotificationChannelsTest {

    @Test
    fun localeChangeMakesTheChannelsAgain() {
        val application = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        val notifications = application.getSystemService(NotificationManager::class.java)
        // Clearing the channels first means any channel found afterwards was made by the receiver,
        // not left from start-up.
        notifications.notificationChannels.forEach { notifications.deleteNotificationChannel(it.id) }

        application.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        // sendBroadcast only queues delivery on the main looper; idling it runs the receiver
        // before the check.
        shadowOf(Looper.getMainLooper()).idle()

        // Compared as sets, so order is ignored but any extra or missing channel id fails.
        assertEquals(
            setOf("miscellaneous_channel", "meal_rating_channel", "order_status_channel", "marketing_channel", "help_chat_channel"),
            notifications.notificationChannels.map { it.id }.toSet(),
        )
    }
}
