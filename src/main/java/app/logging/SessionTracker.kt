/*
 * Contract for a session tracker: it reports whether it is enabled and which backend it uses, and
 * it accepts a session id.
 */
package app.logging

interface SessionTracker {

    val isEnabled: Boolean

    val backend: Backend

    fun setSession(sessionDetails: SessionDetails)

    data class SessionDetails(val sessionId: String)

    enum class Backend {
        CRASHLYTICS,
        PERFORMANCE,
        MATT_SAYS_HI
    }
}
