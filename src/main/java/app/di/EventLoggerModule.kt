/*
 * Decides which EventLogger the carousel tracker writes to, according to whether analytics is
 * enabled.
 */
package app.di

import analytics.AnalyticsEventTracker
import analytics.EventLogger
import app.carousel2.CarouselEventTracker
import pz.AppComponentConfig

class EventLoggerModule {

    fun provideEventTracker(eventLogger: EventLogger): CarouselEventTracker =
        CarouselEventTracker(eventLogger)

    fun provideEventLogger(
        appComponentConfig: AppComponentConfig,
        analytics: AnalyticsEventTracker
    ): EventLogger =
        if (appComponentConfig.isAnalyticsEnabled) {
            // When enabled, the analytics tracker itself acts as the EventLogger; otherwise events
            // go to NO_OP and are dropped.
            analytics
        } else {
            EventLogger.NO_OP
        }
}
