/*
 * Parses PubNub order messages and emits mapped order events on statusFlow. Live messages trigger
 * a history refresh for all channels, and history results publish only the newest order-type
 * entry. fetchRouteUpdates separately reads one channel's history and returns its route-update
 * messages through a callback.
 */
package orders.tracking

import app.config.AppConfiguration
import app.crashreport.CrashLogger
import app.notifications3.NotificationPreferences
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.pubnub.api.models.consumer.history.PNHistoryResult
import delivery.messages.OrderMessageResponse
import orderTracking.OrderEventMapper

private const val ERROR = "PubNub sent a null order status when update received"

class PubNubOrderStatusDataSource(
    private val gson: Gson,
    private val orderMessageMapper: OrderEventMapper,
    private val crashLogger: CrashLogger,
    userSharedPreferencesProvider: NotificationPreferences,
    appConfiguration: AppConfiguration
) : PubNubServiceDataSource(userSharedPreferencesProvider, appConfiguration, crashLogger) {

    /**
     * History results skip the refresh so that handling them does not trigger another fetch.
     */
    override fun onHistoryResult(result: PNHistoryResult) {
        findLatestOrderStatus(result)?.let { message ->
            publishOrderStatus(message, refreshHistory = false)
        }
    }

    /**
     * Unparseable or null messages are logged and nothing is emitted.
     */
    override fun onMessage(jsonMessage: JsonElement) {
        parseOrderStatus(jsonMessage)?.let { message ->
            publishOrderStatus(message, refreshHistory = true)
        } ?: crashLogger.logException(NullPointerException(ERROR))
    }

    fun fetchRouteUpdates(
        channelName: String,
        channelKey: String,
        onSuccess: (List<OrderMessageResponse>) -> Unit
    ) {
        // Keeps history order and silently drops entries that fail to parse or have a different
        // messageType.
        fetchHistory(channelName, channelKey) { result ->
            val routeUpdatedItems = result.messages
                .mapNotNull { parseOrderStatus(it.entry) }
                .filter { it.messageType == "OrderRouteUpdated" }
            onSuccess(routeUpdatedItems)
        }
    }

    /**
     * Scans newest-first and returns the first entry that parses and is of order-message type.
     */
    private fun findLatestOrderStatus(result: PNHistoryResult): OrderMessageResponse? {
        result.messages.asReversed().forEach { historyMessage ->
            parseOrderStatus(historyMessage.entry)?.takeIf { it.isOrderMessageType() }?.let { message ->
                return message
            }
        }
        return null
    }

    private fun publishOrderStatus(
        newMessage: OrderMessageResponse,
        refreshHistory: Boolean
    ) {
        if (refreshHistory) {
            fetchHistoryForAllChannels()
        }

        // Refreshing history happens even when the live message itself is rejected here.
        if(isValidOrderStatus(newMessage)) {
            statusFlow.tryEmit(PubNubResult.OnMessageReceived(
                orderMessageMapper.toOrderEvent(newMessage)))
        }
    }

    private fun parseOrderStatus(jsonMessage: JsonElement): OrderMessageResponse? {
        return try {
            gson.fromJson(jsonMessage, OrderMessageResponse::class.java)
        } catch (exception: Throwable) {
            crashLogger.logException(exception)
            null
        }
    }

    /**
     * Requires a non-empty messageType in addition to the order-type check.
     */
    private fun isValidOrderStatus(newMessage: OrderMessageResponse?): Boolean {
        return if(newMessage == null) {
            false
        } else {
            (!newMessage.messageType.isNullOrEmpty() &&
                    newMessage.isOrderMessageType())
        }
    }
}
