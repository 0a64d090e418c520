/*
 * Flushes the injected analytics event buffer as a single startup initialization step.
 */
package app.bootstrap

import analytics.AnalyticsEventBuffer
import startup.Initializer

class AnalyticsBufferFlushInitializer(
    private val analyticsEventBuffer: AnalyticsEventBuffer,
) : Initializer {

    override fun initialize() {
        analyticsEventBuffer.flush()
    }
}
