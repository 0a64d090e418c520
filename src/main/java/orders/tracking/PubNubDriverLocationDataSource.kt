/*
 * Turns PubNub driver-location messages, live and from history, into map models on statusFlow, and
 * emits a timeout result when no fresh location arrives in time. Live messages trigger a history
 * refresh for all channels, and history results publish only the newest driver-location entry.
 * lastUpdateMillis and isTracking are shared between the publish path and onStatusInfo. Timeouts
 * are scheduled only after onStatusInfo has seen ON_ITS_WAY. Every reschedule cancels the pending
 * job, so at most one timeout is waiting at a time.
 */
package orders.tracking

import app.config.AppConfiguration
import app.coroutines.CoroutineContexts
import app.crashreport.CrashLogger
import app.notifications3.NotificationPreferences
import app.order2.StatusInfo
import app.display.OrderStatus
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.pubnub.api.models.consumer.history.PNHistoryResult
import delivery.messages.DriverLocationMessage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import orderTracking.OrderTrackingMapper
import time.formatting.DayOfWeekUtils
import time.formatting.TimeProvider
import java.util.concurrent.TimeUnit

private const val IN_TRANSIT_WINDOW_MINUTES: Long = 3
private const val TIMEOUT_WINDOW_SECONDS: Long = 2
private const val INVALID_LOCATION_MESSAGE =
    "Driver location was null. Order tracking button wasn't shown."
private const val NULL_DRIVER_LOCATION_MESSAGE =
    "PubNub sent a null driverLocation when we received an update."

class PubNubDriverLocationDataSource(
    private val gson: Gson,
    private val timeProvider: TimeProvider,
    private val driverLocationMapper: OrderTrackingMapper,
    private val coroutineContexts: CoroutineContexts,
    private val crashLogger: CrashLogger,
    userSharedPreferencesProvider: NotificationPreferences,
    appConfiguration: AppConfiguration
) : PubNubServiceDataSource(userSharedPreferencesProvider, appConfiguration, crashLogger) {

    /**
     * Delivery timestamp of the last published message in epoch millis. 0 means nothing has been
     * published yet.
     */
    private var lastUpdateMillis = 0L

    /**
     * Set only on ON_ITS_WAY and not reset within this class.
     */
    private var isTracking = false
    private var timeoutJob: Job? = null
    /**
     * 3 minutes is 180000 ms and 2 seconds is 2000 ms.
     */
    private val inTransitWindowMillis = TimeUnit.MINUTES.toMillis(IN_TRANSIT_WINDOW_MINUTES)
    private val timeoutWindowMillis = TimeUnit.SECONDS.toMillis(TIMEOUT_WINDOW_SECONDS)

    // The context is built on every access, so each launch gets its own SupervisorJob.
    private val scope = object : CoroutineScope {
        override val coroutineContext: CoroutineContext
            get() = coroutineContexts.context() + SupervisorJob()
    }

    /**
     * refreshHistory is false here so that handling a history result does not start another
     * history fetch.
     */
    override fun onHistoryResult(result: PNHistoryResult) {
        findLatestDriverLocation(result)?.let { message ->
            publishDriverLocation(message, refreshHistory = false, isInitialMessage = false)
        }
    }

    /**
     * A live message always gets the full in-transit window. A message that fails to parse is
     * logged as an NPE.
     */
    override fun onMessage(jsonMessage: JsonElement) {
        parseDriverLocation(jsonMessage)?.let { driverLocationMessage ->
            publishDriverLocation(driverLocationMessage, refreshHistory = true, isInitialMessage = true)
        } ?: crashLogger.logException(NullPointerException(NULL_DRIVER_LOCATION_MESSAGE))
    }

    fun onStatusInfo(statusInfo: StatusInfo) {
        val currentStatus =  OrderStatus.fromValue(statusInfo.status)

        if(currentStatus == OrderStatus.ON_ITS_WAY) {
            val now = timeProvider.currentTimeMillis()
            isTracking = true

            // Tracking is still switched on, so the next published location will schedule the
            // timeout.
            if (lastUpdateMillis == 0L) return
            // Takes the last status history entry's timestamp, so an empty history makes last()
            // throw.
            val lastUpdateTimeForStatusChangeMillis = DayOfWeekUtils
                .toCalendar(statusInfo.history.last().valueTimestamp).time.time
            val timeSinceLastUpdateMillis = now - lastUpdateMillis
            val timeSinceLastStatusChangeUpdateMillis = now - lastUpdateTimeForStatusChangeMillis

            // Both the location and the status change are older than 3 minutes, so the timeout
            // fires after only 2 s.
            if (timeSinceLastUpdateMillis > inTransitWindowMillis &&
                timeSinceLastStatusChangeUpdateMillis > inTransitWindowMillis) {
                scheduleDriverTimeout(timeoutWindowMillis)
            } else {
                // Counts down from whichever is newer. For example, a location 60 s old and a
                // status change 120 s old give 180000 - 60000 = 120000 ms.
                if (lastUpdateMillis > lastUpdateTimeForStatusChangeMillis) {
                    scheduleDriverTimeout(inTransitWindowMillis - timeSinceLastUpdateMillis)
                } else if (lastUpdateMillis < lastUpdateTimeForStatusChangeMillis) {
                    scheduleDriverTimeout(inTransitWindowMillis - timeSinceLastStatusChangeUpdateMillis)
                } else {
                    scheduleDriverTimeout(inTransitWindowMillis)
                }
            }
        }
    }

    /**
     * Walks newest-first and returns the first entry that parses and is flagged as a driver
     * location.
     */
    private fun findLatestDriverLocation(result: PNHistoryResult): DriverLocationMessage? {
        result.messages.asReversed().forEach { historyMessage ->
            val message = parseDriverLocation(historyMessage.entry)
            if (message != null && message.isDriverLocation) return message
        }
        return null
    }

    private fun publishDriverLocation(
        message: DriverLocationMessage,
        refreshHistory: Boolean,
        isInitialMessage: Boolean
    ) {
        if (refreshHistory) fetchHistoryForAllChannels()

        // If the timestamp fails to parse, lastUpdateMillis keeps its previous value and elapsed
        // time is measured from that older update.
        updateLastUpdateTime(message)

        val elapsedMillis = timeProvider.currentTimeMillis() - lastUpdateMillis
        // A history message 40 s old gets 140000 ms. One older than 3 minutes gets 2000 ms.
        if (isInitialMessage) {
            scheduleDriverTimeout(inTransitWindowMillis)
        } else if (elapsedMillis < inTransitWindowMillis) {
            scheduleDriverTimeout(inTransitWindowMillis - elapsedMillis)
        } else{
            scheduleDriverTimeout(timeoutWindowMillis)
        }

        val isWithinInTransitWindow = elapsedMillis < inTransitWindowMillis

        // With a null location nothing is emitted, but the timeout above is already scheduled.
        message.driverLocation?.let {
            statusFlow.tryEmit(
                PubNubResult.OnMessageReceived(
                    driverLocationMapper.toMapModel(message, isWithinInTransitWindow)
                )
            )
        } ?: crashLogger.logException(Throwable(INVALID_LOCATION_MESSAGE))
    }

    /**
     * Does nothing before tracking starts. Cancelling first means only the latest schedule can
     * emit OnTimeout.
     */
    private fun scheduleDriverTimeout(timeoutMillis: Long) {
        if(!isTracking) return

        timeoutJob?.cancel()
        // Each launch gets a fresh SupervisorJob from scope, so cancelling this job leaves the
        // other jobs alone.
        timeoutJob = scope.launch {
            delay(timeoutMillis)
            statusFlow.tryEmit(PubNubResult.OnTimeout)
        }
    }

    private fun updateLastUpdateTime(message: DriverLocationMessage) {
        try {
            lastUpdateMillis = DayOfWeekUtils.toCalendar(message.deliveryTimestamp).time.time
        } catch (exception: Throwable) {
            crashLogger.logException(exception)
        }
    }

    /**
     * Malformed JSON is logged and becomes null, so callers treat it like a missing message.
     */
    private fun parseDriverLocation(jsonMessage: JsonElement): DriverLocationMessage? {
        return try {
            gson.fromJson(jsonMessage, DriverLocationMessage::class.java)
        } catch (exception: Throwable) {
            crashLogger.logException(exception)
            null
        }
    }
}
