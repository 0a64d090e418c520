package features

import logging.Logger

/**
 * What the feature evaluators log.
 */
class LogEvent {

    sealed class EvaluationLog : Logger.Type {

        data class Info(val message: String) : EvaluationLog()

        data class Warning(val message: String) : EvaluationLog()

        /**
         * A value the evaluators don't know, e.g. an evaluation type or a bucketing key.
         */
        data class Unknown(val message: String, val value: String?) : EvaluationLog()
    }
}
