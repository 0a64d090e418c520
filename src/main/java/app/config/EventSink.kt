/*
 * Defines the single callback that feature management reports to and the closed set of events it
 * can send: plain logs, errors with an optional cause, warnings with optional detail, handled
 * exceptions tagged by reason, and start and stop marks of named traces.
 */
package app.config

/**
 * Receives the events of feature management (configuration fetches, queries, failures) so the app
 * can log and trace them.
 */
interface EventSink {
    fun onEvent(event: Event)

    sealed class Event {
        class Log(val message: String) : Event()

        class Error(val message: String, val throwable: Throwable?) : Event()

        class WarningDetail(val message: String, val detail: String?) : Event()

        // Unlike Error, this event always carries a non-null cause.
        class HandledException(val reason: Reason, val throwable: Throwable) : Event() {
            enum class Reason {
                CONFIGURATION_FETCH_FAILED,
                CONFIGURATION_PARSE_FAILED,
            }
        }

        class Performance(val trace: Trace, val tag: String?, val phase: Phase) : Event() {
            enum class Trace {
                FEATURE_MANAGEMENT_INIT,
                FEATURE_MANAGEMENT_QUERY,
                FEATURE_MANAGEMENT_REFRESH,
            }

            enum class Phase {
                STARTED,
                STOPPED,
            }
        }
    }
}
