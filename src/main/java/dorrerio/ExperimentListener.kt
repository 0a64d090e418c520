package dorrerio

import api.FeatureManagementLog.Message.VariantAssigned
import logging.Logger

/**
 * Hears which experiment variants the feature management client assigns: registered with the
 * LoggerRegistry, it gets each assignment the client logs as an [ExperimentEvent.LogEvent].
 */
interface ExperimentListener : Logger {

    fun onExperimentEvent(type: ExperimentEvent)

    override fun log(type: Logger.Type) {
        if (type is VariantAssigned) {
            onExperimentEvent(ExperimentEvent.LogEvent(type.experimentKey, type.experimentVariant))
        }
    }

    sealed class ExperimentEvent {

        /**
         * The user was given [variant] of the experiment [key].
         */
        data class LogEvent(val key: String, val variant: String) : ExperimentEvent()
    }
}
