/*
 * Logs a "Screen" analytics event, with the route the given legal item strategy reports as its
 * screen field, once per call.
 */
package t30

import analytics.EventLogger
import events.AnalyticsEventBuilder
import strategies.LegalItemStrategy

class LegalItemTracker(
    private val eventLogger: EventLogger
) {

    /**
     * Logs a screen view under the item's route.
     */
    fun trackItemView(strategy: LegalItemStrategy) {
        eventLogger.log(
            AnalyticsEventBuilder.create("Screen")
                .put("screen", strategy.route())
                .build()
        )
    }
}
