// Stand-in for the Snowplow Android tracker SDK, which no registry serves here; the app names its
// classes by their obfuscated names. cn0.b_2 is a tracker: it stamps each tracked event with its
// namespace, app id and the subject's user id, and keeps it on the device; nothing is sent.
package cn0

import java.util.UUID

class b_2(
    val namespace: String,
    val appId: String,
    val endpoint: String,
) {
    private val subject = Subject()

    private val events = mutableListOf<TrackedEvent>()

    var logLevel: jn0.c_2? = null
        private set

    /**
     * The subject: who the tracked events are about.
     */
    fun c(): Subject = subject

    /**
     * Tracks [event] and returns its event id.
     */
    fun e(event: fn0.a_2): UUID {
        val tracked = TrackedEvent(UUID.randomUUID(), event, subject.userId, System.currentTimeMillis())
        synchronized(events) {
            events.add(tracked)
        }
        return tracked.eventId
    }

    /**
     * Sets the level of the tracker's own logging.
     */
    fun l(level: jn0.c_2) {
        logLevel = level
    }

    /**
     * The events tracked so far, oldest first.
     */
    fun trackedEvents(): List<TrackedEvent> = synchronized(events) { events.toList() }

    class Subject {
        @Volatile
        var userId: String? = null
            private set

        /**
         * Sets the user id sent with the following events; null clears it.
         */
        fun a(userId: String?) {
            this.userId = userId
        }
    }

    class TrackedEvent(
        val eventId: UUID,
        val event: fn0.a_2,
        val userId: String?,
        val timestamp: Long,
    )
}
