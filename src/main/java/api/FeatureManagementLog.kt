/*
 * Defines the feature management client's log messages as one sealed family of Logger.Type values,
 * each a data class holding just what that message reports.
 */
package api

import logging.Logger

/**
 * What the feature management client logs through the LoggerRegistry.
 */
class FeatureManagementLog {

    sealed class Message : Logger.Type {

        data class ConfigurationLoaded(val featureCount: Int) : Message()

        /**
         * Pairs an operation with STARTED or STOPPED; key is nullable, so a message can leave it
         * out.
         */
        data class Event(val operation: Operation, val status: Status, val key: String?) : Message() {

            enum class Operation {
                FEATURE_MANAGEMENT_INIT,
                FEATURE_MANAGEMENT_QUERY,
                FEATURE_MANAGEMENT_REFRESH,
            }

            enum class Status {
                STARTED,
                STOPPED,
            }
        }

        data class FeatureNotInitialised(val message: String) : Message()

        data class VariantAssigned(val experimentKey: String, val experimentVariant: String) : Message()
    }
}
