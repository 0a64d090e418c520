/*
 * Debug-screen entry that turns the echoing of analytics events to logcat on or off. Binding shows
 * the current state as the summary and sets a click handler. Each click inverts the flag on the
 * tracker, shows a long toast and refreshes the summary by reading the tracker again.
 */
package app.debug.preference

import analytics.AnalyticsEventTracker
import analytics.EventLogger
import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings
import app.util.ToastFactory

class AnalyticsLoggerPreference(
    preferenceFragment: PreferenceFragmentCompat,
    eventLogger: EventLogger,
    private val toaster: ToastFactory
) : DebugPreference(preferenceFragment, DebugStrings.pref_debug_key_analytics_logger) {

    /**
     * The injected logger must also be an AnalyticsEventTracker; if it is not, construction throws
     * IllegalStateException.
     */
    private val analyticsLogger: AnalyticsEventTracker = eventLogger as? AnalyticsEventTracker
        ?: error("wrong analytics instance")

    override fun bind() = with(preference) {
        updateSummary()
        setOnPreferenceClickListener(clickListener { toggleLogging() })
    }

    private fun toggleLogging() {
        // The new value is the inverse of what the tracker reports now; for example, currently
        // disabled gives true.
        val isLogcatEnabled = !analyticsLogger.isLogcatEnabled()
        analyticsLogger.setLogcatEnabled(isLogcatEnabled)

        val toastMessage = if (isLogcatEnabled) {
            "Analytics logging enabled: look for AnalyticsModule in logcat"
        } else {
            "Analytics logging disabled"
        }
        toaster.makeLongTextToast(context, toastMessage)
        updateSummary()
    }

    private fun updateSummary() {
        preference.summary = if (analyticsLogger.isLogcatEnabled()) "Enabled" else "Disabled"
    }
}
