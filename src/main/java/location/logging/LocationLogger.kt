/*
 * Writes location errors and migration results to the Android log under one tag.
 */
package location.logging

import android.util.Log

/**
 * Logs the location feature's errors and events.
 */
class LocationLogger {
    fun logError(event: LocationErrorEvent) {
        Log.e(TAG, event.message)
    }

    fun logEvent(event: LegacyMigrationCompletedEvent) {
        // For example, "Migrated" with 3 successes and 1 error logs "Migrated success=3 errors=1".
        Log.i(TAG, "${event.message} success=${event.countSuccess} errors=${event.countOfErrors}")
    }

    private companion object {
        const val TAG = "Location"
    }
}
