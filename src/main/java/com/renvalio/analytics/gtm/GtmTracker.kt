/*
 * Coordinates GTM tag installation with an application readiness signal. scheduleFallback stores a
 * logging action and installs the tag setup, and markReady sets the flag and runs whichever action
 * was stored last. Both the flag and the action live in the companion, so they are shared by every
 * instance.
 */
package com.renvalio.analytics.gtm

import analytics.AnalyticsTools
import app.crashreport.CrashLogger
import java.util.concurrent.atomic.AtomicBoolean

class GtmTracker(
    private val analyticsTools: AnalyticsTools,
    private val crashLogger: CrashLogger,
) {

    companion object {
        private val readyFlag = AtomicBoolean(false)
        private var fallbackAction: () -> Unit = {}

        fun markReady() {
            readyFlag.set(true)
            fallbackAction()
        }
    }

    fun scheduleFallback() {
        // If readiness was already signalled when scheduling, an IllegalStateException is logged,
        // but installation still proceeds.
        if (readyFlag.get()) {
            crashLogger.logException(
                IllegalStateException(
                    "GTM tag triggered before the application was ready to process it"
                )
            )
        }

        // Overwrites any earlier action, so only the most recent scheduleFallback's action runs on
        // the next markReady.
        fallbackAction = {
            crashLogger.logException(
                Exception("GTM might be broken. Please check if analytics are being fired correctly.")
            )
        }

        GtmTagSetup.install(analyticsTools)
    }
}
