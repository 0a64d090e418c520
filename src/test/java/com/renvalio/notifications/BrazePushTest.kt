/*
 * Creates the app's Firebase messaging service under Robolectric and hands it a data-only message
 * built by hand. It then polls the shadow notification manager until a notification titled with
 * the value under the t key appears. A match therefore has to come from code that read the
 * message's data.
 */
package com.renvalio.notifications

import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitOnMainLooper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A Braze push, received by the manifest's messaging service, reaches Braze (started at bootstrap), which shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class BrazePushTest {

    @Test
    fun brazePushIsShownAsANotification() {
        val application = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        val notifications = shadowOf(application.getSystemService(NotificationManager::class.java))

        Robolectric.buildService(JEFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(
                RemoteMessage.Builder("app@fcm")
                    .addData("_ab", "true")
                    .addData("t", "Lunch deal")
                    .addData("a", "Two pizzas for the price of one")
                    .build(),
            )

        // Polled rather than checked once, since the notification may be posted after
        // onMessageReceived returns.
        awaitOnMainLooper("Braze showed no notification") {
            notifications.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == "Lunch deal" }
        }
    }
}
