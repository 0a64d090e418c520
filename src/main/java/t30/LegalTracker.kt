package t30

import analytics.EventLogger
import analytics.Routes
import events.AnalyticsEventBuilder

class LegalTracker(
    private val eventLogger: EventLogger
) {

    /**
     * Logs a screen view of the legal list.
     */
    fun trackScreenView() {
        eventLogger.log(
            AnalyticsEventBuilder.create("Screen")
                .put("screen", Routes.LEGAL)
                .build()
        )
    }

    /**
     * Logs a click on any item of the legal list.
     */
    fun trackLegalItemClicked() {
        eventLogger.log(
            AnalyticsEventBuilder.create("SimpleV2")
                .put("eventCategory", "engagement")
                .put("screen", Routes.LEGAL)
                .put("eventAction", "legal_item_click")
                .build()
        )
    }

    /**
     * Logs a view of the acknowledgements (the open-source licences), which open outside the
     * legal item screen.
     */
    fun trackAcknowledgementsClicked() {
        eventLogger.log(
            AnalyticsEventBuilder.create("Screen")
                .put("screen", Routes.ACKNOWLEDGEMENTS)
                .build()
        )
    }
}
