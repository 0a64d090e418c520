/*
 * Receives Huawei Mobile Services push callbacks and forwards them on the shared application
 * coroutine scope. Messages are mapped with toHuaweiMessageData and posted to MessagingChannel,
 * and tokens are converted and posted to PushTokenChannel. Arguments arrive nullable, so a null
 * message or token is still logged, but nothing is launched for it.
 */
package com.renvalio.notifications

import android.os.Bundle
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.notifications.logging.log
import app.notifications.MessagingChannel
import app.notifications.PushTokenChannel
import app.notifications.toHuaweiMessageData
import pushdata.toPushToken
import app.coroutines.ApplicationScope as AppScope

class JeHuaweiPushKitService : HmsMessageService(), CoroutineScope by AppScope {

    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)
        log { "[HMS] New notification received: $message" }
        message?.let { received ->
            launch {
                val payload = toHuaweiMessageData(received).log { "[HMS] Mapped the remote message to $it" }
                MessagingChannel.post(payload)
                Unit.log { "[HMS] Message forwarded to the channel" }
            }
        }
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        handleNewToken(token)
    }

    /**
     * Both token overloads call super and then handleNewToken, so a token is posted the same way
     * whether or not a Bundle comes with it.
     */
    override fun onNewToken(token: String?, bundle: Bundle) {
        super.onNewToken(token, bundle)
        handleNewToken(token)
    }

    private fun handleNewToken(token: String?) {
        log { "[HMS] New token push token received" }
        token?.let {
            launch {
                val pushToken = toPushToken(it)
                PushTokenChannel.postToken(pushToken)
            }
        }
    }
}
