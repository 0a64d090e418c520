package w20

import analytics.EventLogger
import events.AnalyticsEventBuilder

/**
 * Screen views of the offers pages, as "Screen" events naming the screen's path.
 */
class Analytics(private val eventLogger: EventLogger) {

    fun trackScreen(path: String) {
        eventLogger.log(
            AnalyticsEventBuilder.create("Screen")
                .put("screen", path)
                .build()
        )
    }
}
