// Stand-in for the PubNub Kotlin SDK (com.pubnub:pubnub-kotlin), which no registry serves here: only
// the client, its configuration and user id, as the orders' tracking data sources
// (orders/tracking/PubNub*DataSource.kt) call them. The real-time network is the app backend
// stand-in's channels (stubs/backend OrdersExtraApi), reached at the configured origin (a full
// "scheme://host:port" origin is used as it is, a bare host over https or http as isSecure says):
// a subscribed client asks each of its channels once a second for the messages published since the
// last answer and hands them to its listeners, reporting itself connected after the first answer
// and disconnected when an answer fails. Without an origin a client keeps its channels, reports no
// status and delivers no messages, and its history is empty. Messages travel as plain JSON, so the
// crypto module decrypts nothing.
package com.pubnub.api

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.crypto.CryptoModule
import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.history.PNHistoryItemResult
import com.pubnub.api.models.consumer.history.PNHistoryResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The id the client presents as its user.
 */
data class UserId(val value: String)

/**
 * The client's settings.
 */
class PNConfiguration(val userId: UserId) {
    var subscribeKey: String = ""
    var origin: String = ""
    var isSecure: Boolean = true
    var cryptoModule: CryptoModule? = null
    var logVerbosity: PNLogVerbosity = PNLogVerbosity.NONE
}

class PubNub(val configuration: PNConfiguration) {

    private val listeners = CopyOnWriteArrayList<SubscribeCallback>()

    private val channels = CopyOnWriteArrayList<String>()

    /** The last timetoken each channel answered; 0 until its first answer. */
    private val timetokens = java.util.concurrent.ConcurrentHashMap<String, Long>()

    @Volatile
    private var poller: Thread? = null

    @Volatile
    private var connected: Boolean? = null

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
        startPolling()
    }

    fun unsubscribeAll() {
        channels.clear()
        timetokens.clear()
        stopPolling()
    }

    /**
     * Starts asking the channels again after a failure or a stop.
     */
    fun reconnect() {
        startPolling()
    }

    fun destroy() {
        listeners.clear()
        channels.clear()
        timetokens.clear()
        stopPolling()
    }

    /**
     * The channel's last [count] messages, oldest first.
     */
    fun history(channel: String, count: Int = 100): HistoryRequest = HistoryRequest(this, channel, count)

    /**
     * A history request: [async] answers it on a background thread with the result, or with a
     * null result and a status carrying the failure.
     */
    class HistoryRequest(private val pubNub: PubNub, val channel: String, private val count: Int) {
        fun async(callback: (result: PNHistoryResult?, status: PNStatus) -> Unit) {
            val base = pubNub.baseUrl()
            if (base == null) {
                callback(PNHistoryResult(emptyList()), PNStatus(category = null, exception = null))
                return
            }
            Thread {
                try {
                    val answer = get("$base/pubnub/v2/history/${encode(channel)}?count=$count")
                    val messages = answer.getAsJsonArray("messages").map { PNHistoryItemResult(it) }
                    callback(PNHistoryResult(messages), PNStatus(category = null, exception = null))
                } catch (e: Exception) {
                    callback(null, PNStatus(category = PNStatusCategory.PNUnknownCategory, exception = e))
                }
            }.apply { isDaemon = true }.start()
        }
    }

    private fun baseUrl(): String? {
        val origin = configuration.origin.trimEnd('/')
        return when {
            origin.isEmpty() -> null
            "://" in origin -> origin
            else -> (if (configuration.isSecure) "https://" else "http://") + origin
        }
    }

    @Synchronized
    private fun startPolling() {
        val base = baseUrl() ?: return
        if (poller?.isAlive == true || channels.isEmpty()) return
        poller = Thread {
            val self = Thread.currentThread()
            while (poller === self && channels.isNotEmpty()) {
                try {
                    channels.forEach { channel -> poll(base, channel) }
                    if (connected != true) {
                        report(if (connected == null) PNStatusCategory.PNConnectedCategory else PNStatusCategory.PNReconnectedCategory, null)
                        connected = true
                    }
                    Thread.sleep(POLL_MILLIS)
                } catch (e: InterruptedException) {
                    return@Thread
                } catch (e: Exception) {
                    if (connected == true) report(PNStatusCategory.PNUnexpectedDisconnectCategory, e)
                    connected = false
                    // A failed client waits for reconnect().
                    return@Thread
                }
            }
        }.apply {
            name = "pubnub-stand-in"
            isDaemon = true
            start()
        }
    }

    @Synchronized
    private fun stopPolling() {
        poller?.interrupt()
        poller = null
    }

    private fun poll(base: String, channel: String) {
        val since = timetokens[channel] ?: 0L
        val answer = get("$base/pubnub/v2/subscribe/${encode(channel)}?tt=$since")
        timetokens[channel] = answer.get("t").asLong
        answer.getAsJsonArray("m").forEach { message ->
            listeners.forEach { it.message(this, PNMessageResult(channel, message)) }
        }
    }

    private fun report(category: PNStatusCategory, exception: Exception?) {
        listeners.forEach { it.status(this, PNStatus(category = category, exception = exception)) }
    }

    private companion object {
        const val POLL_MILLIS = 1000L

        fun encode(channel: String): String = URLEncoder.encode(channel, "UTF-8")

        fun get(url: String): JsonObject {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            try {
                if (connection.responseCode != 200) throw java.io.IOException("HTTP ${connection.responseCode} for $url")
                return connection.inputStream.bufferedReader().use { JsonParser.parseReader(it) }.asJsonObject
            } finally {
                connection.disconnect()
            }
        }
    }
}

