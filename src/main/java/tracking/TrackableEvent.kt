package tracking

/**
 * Represents an event that can be tracked, that can be tracked by multiple Trackers.
 */
interface TrackableEvent {
    /**
     * Matched against tracker ids; ids with no registered tracker are logged and skipped.
     */
    val trackerIds: Set<String>
}
