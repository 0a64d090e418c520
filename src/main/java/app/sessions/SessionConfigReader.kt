/*
 * Reads Firebase Sessions settings from the app's manifest meta-data, which is loaded once when
 * the reader is built. Each getter returns null when its key is missing, so callers can tell an
 * unset value apart from false or zero.
 */
package app.sessions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class SessionConfigReader(context: Context) : SessionConfig {
    /**
     * An app with no meta-data block gets an empty bundle, so every getter then returns null.
     */
    private val metaData: Bundle = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData ?: Bundle.EMPTY

    override fun isSessionsEnabled(): Boolean? {
        return if (metaData.containsKey(ENABLED_KEY)) {
            metaData.getBoolean(ENABLED_KEY)
        } else {
            null
        }
    }

    override fun getRestartTimeout(): Duration? {
        return if (metaData.containsKey(RESTART_TIMEOUT_KEY)) {
            // The stored integer is read as seconds, so a value of 1800 gives a 30 minute timeout.
            metaData.getInt(RESTART_TIMEOUT_KEY).toDuration(DurationUnit.SECONDS)
        } else {
            null
        }
    }

    override fun getSamplingRate(): Double? {
        return if (metaData.containsKey(SAMPLING_KEY)) {
            metaData.getDouble(SAMPLING_KEY)
        } else {
            null
        }
    }

    private companion object {
        const val ENABLED_KEY = "firebase_sessions_enabled"
        const val RESTART_TIMEOUT_KEY = "firebase_sessions_sessions_restart_timeout"
        const val SAMPLING_KEY = "firebase_sessions_sampling_rate"
    }
}
