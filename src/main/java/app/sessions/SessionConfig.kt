package app.sessions

import kotlin.time.Duration

/**
 * Session settings from one source; null means the source does not set that value.
 */
interface SessionConfig {
    fun isSessionsEnabled(): Boolean?

    fun getRestartTimeout(): Duration?

    fun getSamplingRate(): Double?
}
