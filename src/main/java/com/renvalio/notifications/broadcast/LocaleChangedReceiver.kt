/*
 * Calls NotificationChannelSetup.createChannels when a locale-changed broadcast arrives, and
 * ignores every other broadcast action.
 */
package com.renvalio.notifications.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import notifications.NotificationChannelSetup

class LocaleChangedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or action makes the safe-call chain null, which fails the == true test, so
        // nothing runs.
        if (context != null && intent?.action?.contentEquals(Intent.ACTION_LOCALE_CHANGED) == true) {
            NotificationChannelSetup.createChannels(context)
        }
    }
}
