/*
 * Schedules the GtmTracker fallback during startup and does nothing else.
 */
package app.bootstrap

import com.renvalio.analytics.gtm.GtmTracker
import startup.Initializer

internal class GtmInitializer(
    private val bootstrapGtmSdk: GtmTracker
) : Initializer {
    override fun initialize() {
        bootstrapGtmSdk.scheduleFallback()
    }
}
