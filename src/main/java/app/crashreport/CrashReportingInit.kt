/*
 * Turns on Firebase Crashlytics data collection through one static entry point that Java can call.
 */
package app.crashreport

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashReportingInit {

    /**
     * Enables crash reporting.
     */
    @JvmStatic
    fun enableCrashReporting() {
        enableCrashlytics()
    }

    private fun enableCrashlytics() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }
}
