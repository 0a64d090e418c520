/*
 * Keeps one PubNub client per channel key, with each client encrypting with that key, and routes
 * their events to subclasses and one shared status flow. subscribe creates a client on first use
 * and subscribes each channel only once. Every caller gets back the same flow. A connect or
 * reconnect event triggers a 20-message history fetch for every subscribed channel, and the
 * results go to onHistoryResult. Live messages go straight to onMessage. destroyAll tears down all
 * clients and emits the channels it dropped.
 */
package orders.tracking

import app.config.AppConfiguration
import app.crashreport.CrashLogger
import app.notifications3.NotificationPreferences
import com.google.gson.JsonElement
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.pubnub.api.crypto.CryptoModule
import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.models.consumer.history.PNHistoryResult
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

abstract class PubNubServiceDataSource(
    private val userSharedPreferencesProvider: NotificationPreferences,
    private val appConfiguration: AppConfiguration,
    private val crashLogger: CrashLogger
) {
    /**
     * Replays only the latest status to new collectors. With DROP_OLDEST, a full buffer discards
     * its oldest value instead of suspending, so tryEmit never fails here.
     */
    protected val statusFlow = MutableSharedFlow<PubNubResult>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val pubNubInstances = mutableMapOf<String, PubNub>()
    /**
     * One listener is shared by every client, so events from all channel keys reach the same
     * handlers.
     */
    private val statusListener = StatusListener(onPubNubStatusChanged = ::onPubNubStatusChanged, onMessageReceived = ::onMessage)

    init {
        // Seeds the replay cache so that a collector that starts before any connection event
        // receives Empty at once.
        statusFlow.tryEmit(PubNubResult.Empty)
    }

    abstract fun onMessage(jsonMessage: JsonElement)

    abstract fun onHistoryResult(result: PNHistoryResult)

    private fun createPubNub(channelKey: String) {
        val uuid = userSharedPreferencesProvider.getOrCreateUuid()
        val userId = UserId(uuid)
        val configuration = PNConfiguration(userId = userId)
        configuration.subscribeKey = appConfiguration.pubNubSubscriberKey
        configuration.origin = appConfiguration.pubNubOrigin
        configuration.isSecure = true
        // The channel key is also the cipher key for the channel's messages.
        configuration.cryptoModule = CryptoModule.createAesCbcCryptoModule(channelKey, false)
        configuration.logVerbosity = PNLogVerbosity.NONE
        val pubNub = PubNub(configuration)
        pubNub.addListener(statusListener)
        pubNubInstances[channelKey] = pubNub
    }

    private fun onPubNubStatusChanged(status: PubNubResult) {
        statusFlow.tryEmit(status)
        when (status) {
            // Each connect or reconnect refetches recent history for every subscribed channel on
            // every client, not only the one whose status changed.
            PubNubResult.OnReconnected, PubNubResult.OnSubscribed -> fetchHistoryForAllChannels()
            else -> {}
        }
    }

    protected fun fetchHistoryForAllChannels() {
        pubNubInstances.values.forEach { instance ->
            instance.subscribedChannels.forEach { channel ->
                instance.history(
                    channel = channel,
                    count = 20
                ).async { result, status ->
                    if (result != null) {
                        onHistoryResult(result)
                    } else {
                        // A failed request is logged. If the status carries no exception, one is
                        // built from the status text.
                        crashLogger.logException(status.exception ?: IllegalStateException(status.toString()))
                    }
                }
            }
        }
    }

    protected fun fetchHistory(channelName: String, channelKey: String, onSuccess: (PNHistoryResult) -> Unit) {
        // An unknown channel key makes this call do nothing, and onSuccess is never called.
        pubNubInstances[channelKey]
            ?.history(channelName)
            ?.async { result, status ->
                if (result != null) {
                    onSuccess.invoke(result)
                } else {
                    crashLogger.logException(status.exception ?: IllegalStateException(status.toString()))
                }
            }
    }

    suspend fun retry() {
        // Waits the fixed five-second timeout before asking every client to reconnect.
        delay(timeoutMillis)
        pubNubInstances.forEach { (_, instance) ->
            instance.reconnect()
        }
    }

    fun subscribe(channelName: String, channelKey: String): SharedFlow<PubNubResult> {
        if (pubNubInstances[channelKey] == null) {
            createPubNub(channelKey)
        }
        val isAlreadySubscribed = pubNubInstances[channelKey]?.subscribedChannels?.contains(channelName) ?: false
        // Skipping a channel that is already subscribed on this client avoids subscribing it
        // twice.
        if (!isAlreadySubscribed) {
            pubNubInstances[channelKey]?.subscribe(channels = listOf(channelName))
        }
        return statusFlow
    }

    fun destroyAll() {
        val channelsToPause = mutableListOf<String>()
        pubNubInstances.forEach { (_, instance) ->
            channelsToPause += instance.subscribedChannels
            instance.unsubscribeAll()
            instance.removeListener(statusListener)
            instance.destroy()
        }
        // Clearing the map makes the next subscribe build fresh clients.
        pubNubInstances.clear()
        statusFlow.tryEmit(PubNubResult.OnUnsubscribeAll(channelsToPause))
    }
}
