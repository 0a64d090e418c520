package tracking

/**
 * Represents a tracker used for tracking events.
 * There is no constraint on how the events are tracked, it could be done on the network, in a local database or other ways.
 * The event types to be tracked must be an subclass of a TrackableEvent.
 */
interface Tracker<T : TrackableEvent> {
    val id: String
    /**
     * EventTracker2 catches and logs any failure thrown here instead of rethrowing it.
     */
    suspend fun track(event: T)
}
