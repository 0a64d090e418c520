package tracking

import app.crashreport.logLazy
import app.crashreport.logLazyException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * A helper class that will keep a list of trackers. It is used for generically tracking events.
 * @param enabled A value indicating if the tracking is enabled or not.
 */
// The delegated function provides the log tag.
open class EventTracker2<T : TrackableEvent>(
    private var enabled: Boolean = true,
) : () -> String by { "EventTracker" }
{
    // Lookups run inside launched coroutines, so the map may be read off the caller's thread.
    val trackerIds = ConcurrentHashMap<String, Tracker<T>>()
    // SupervisorJob stops one failed event coroutine from cancelling the scope for later events.
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob())

    /**
     * Tracks an event on all the available trackers.
     */
    fun trackEvent(event: T) {
        // When disabled, events are dropped without any logging.
        if (!enabled) return

        coroutineScope.launch {
            val trackers = event.trackerIds.map {
                trackerIds.get(it).also { tracker ->
                    if (tracker == null) logLazy { "No tracker found for id: $it" }
                }
            }.filterNotNull()

            // Trackers run one after another; a failure in one is logged and does not stop the
            // rest.
            trackers.forEach { tracker ->
                kotlin.runCatching { tracker.track(event) }
                    .onSuccess { logLazy { "Tracker ${tracker.id} -> Event successfully tracked: $event" } }
                    .onFailure { logLazyException(it) { "Tracker ${tracker.id} -> Event NOT tracked: $event" } }
            }
        }
    }
}
