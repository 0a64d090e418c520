// Stand-in for the PubNub Kotlin SDK (com.pubnub:pubnub-kotlin), which no registry serves here: only
// the client, its configuration and user id, as the orders' tracking data sources
// (orders/tracking/PubNub*DataSource.kt) call them. No PubNub network can be reached: a client
// keeps the channels it is asked to subscribe to, reports no connection status and delivers no
// messages, and its history answers an empty list.
package com.pubnub.api

import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.crypto.CryptoModule
import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.history.PNHistoryResult

/**
 * The id the client presents as its user.
 */
data class UserId(val value: String)

/**
 * The client's settings; the stand-in keeps them and connects nowhere.
 */
class PNConfiguration(val userId: UserId) {
    var subscribeKey: String = ""
    var origin: String = ""
    var isSecure: Boolean = true
    var cryptoModule: CryptoModule? = null
    var logVerbosity: PNLogVerbosity = PNLogVerbosity.NONE
}

class PubNub(val configuration: PNConfiguration) {

    private val listeners = mutableListOf<SubscribeCallback>()

    private val channels = mutableListOf<String>()

    /**
     * The channels subscribed to and not yet unsubscribed.
     */
    val subscribedChannels: List<String>
        get() = channels.toList()

    fun addListener(listener: SubscribeCallback) {
        listeners.add(listener)
    }

    fun removeListener(listener: SubscribeCallback) {
        listeners.remove(listener)
    }

    fun subscribe(channels: List<String>) {
        channels.filterNot { it in this.channels }.forEach { this.channels.add(it) }
    }

    fun unsubscribeAll() {
        channels.clear()
    }

    fun reconnect() {
    }

    fun destroy() {
        listeners.clear()
        channels.clear()
    }

    /**
     * The channel's last [count] messages; there are none here.
     */
    fun history(channel: String, count: Int = 100): HistoryRequest = HistoryRequest(channel)

    /**
     * A history request: [async] answers it with the (empty) result.
     */
    class HistoryRequest(val channel: String) {
        fun async(callback: (result: PNHistoryResult?, status: PNStatus) -> Unit) {
            callback(PNHistoryResult(emptyList()), PNStatus(category = null, exception = null))
        }
    }
}
