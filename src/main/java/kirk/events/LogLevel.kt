package kirk.events

/**
 * The log levels Kibana knows; [logType] is the value sent as je_logtype.
 */
enum class LogLevel(val logType: String) {
    INFO("Info"),
    WARNING("Warning"),
    ERROR("Error"),
}
