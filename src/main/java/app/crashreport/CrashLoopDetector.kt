/*
 * Counts crashes that follow each other within five minutes, keeping the count and last crash time
 * in AppPreferences rather than in fields. ProductionCrashLogger's uncaught-exception handler
 * calls onCrash to update them. At startup, when the SDK reports a crash on the previous run, it
 * calls deleteAppDataIfLooping, which wipes app data once the count reaches five. The first crash
 * of each run also starts a feature sync on the IO dispatcher.
 */
package app.crashreport

import features.AnalyticsTracker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import preferences.AppPreferences
import dagger.Lazy

class CrashLoopDetector(
    private val preferences: AppPreferences,
    private val timeProvider: Clock,
    private val deleteAppDataProvider: DeleteAppDataProvider,
    private val dorreRio: Lazy<AnalyticsTracker>,
    private val scope: CoroutineScope,
) {

    fun deleteAppDataIfLooping() {
        // With a limit of 5, the check fires only after five crashes in a row, each within five
        // minutes of the one before.
        if (crashCount >= RECENT_CRASH_LIMIT) {
            DebugLog.logWarning(
                TAG,
                "Crash loop detected! Deleting App Data",
            )
            deleteAppData()
        }
    }

    fun onCrash() {
        // If the stored crash was 3 minutes ago, a count of 2 becomes 3; if it was 6 minutes ago,
        // the count restarts at 1.
        val crashInterval = timeProvider.now() - lastCrashTimestamp
        if (crashInterval < TimeUnit.MINUTES.toMillis(5)) {
            crashCount += 1
            DebugLog.logError(TAG, "App has now crashed $crashCount times with crash intervals of 5 minutes or less")
        } else {
            DebugLog.logError(TAG, "First crash in over 5 minutes: resetting recent crash count")
            crashCount = 1
        }

        // Stored after the count has been updated, so the next crash measures its interval from
        // this one.
        lastCrashTimestamp = timeProvider.now()
        scheduleFeatureCheck()
    }

    /**
     * Every read and write goes straight to preferences, with no cached copy.
     */
    private var lastCrashTimestamp: Long
        get() = preferences.lastCrashTimestamp
        set(value) = preferences.setLastCrashTimestamp(value)

    private var crashCount: Int
        get() = preferences.recentCrashCount
        set(value) {
            preferences.setRecentCrashCount(value)
        }

    private fun scheduleFeatureCheck() {
        // Only the crash that starts a new run launches the sync, so a burst of close crashes
        // starts one sync, not one per crash.
        if (crashCount == 1) {
            (scope + Dispatchers.IO).launch {
                dorreRio.get().syncFeatures()
            }
        }
    }

    private fun deleteAppData() {
        deleteAppDataProvider.deleteAppData()
    }

    private companion object {
        private const val TAG = "CrashLoopDetector"
        private const val RECENT_CRASH_LIMIT = 5
    }
}
