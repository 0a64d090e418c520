// Stand-in for Huawei Push Kit's HmsMessageService (HMS is a device service, not served by any
// registry here): a Service whose message and token callbacks the app's subclass overrides. No
// HMS Core delivers to it here; whoever holds a message hands it to onMessageReceived.
package com.huawei.hms.push

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

open class HmsMessageService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(message: RemoteMessage?) {}

    open fun onNewToken(token: String?) {}

    open fun onNewToken(token: String?, bundle: Bundle) {}
}
