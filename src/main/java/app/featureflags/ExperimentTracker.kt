/*
 * Forwards experiment log events from the remote-config library to the app's analytics logger as
 * "ExperimentV3" events.
 */
package app.featureflags

import analytics.EventLogger
import events.AnalyticsEventBuilder
import events.TimestampProvider
import dorrerio.ExperimentListener
import dorrerio.ExperimentListener.ExperimentEvent

internal class ExperimentTracker(private val logger: EventLogger, private val timestampProvider: TimestampProvider) : ExperimentListener {

    override fun onExperimentEvent(type: ExperimentEvent) {

        // Every other event type is ignored.
        if (type is ExperimentEvent.LogEvent) {
            logger.log(
                AnalyticsEventBuilder.create(("ExperimentV3"), timestampProvider)
                    .with(("experiment_key"), type.key)
                    .with(("experiment_variant"), type.variant)
                    .with(("experiment_platform"), ("feature_management"))
                    .with(("experiment_version"), ("1"))
                    .build()
            )
        }
    }
}
