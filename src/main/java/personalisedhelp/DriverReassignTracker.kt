package personalisedhelp

import help.analytics.HelpCentreAnalytics

/** Tracks the order help's driver-reassign offer. */
class DriverReassignTracker(private val analytics: HelpCentreAnalytics) {
    /** The offer to reassign the order's driver was shown. */
    fun trackDisplayed() {
        analytics.logEvent("order_details", "engagement", "view_driver_reassign", "personalised_help")
    }
}
