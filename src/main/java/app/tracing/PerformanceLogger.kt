package app.tracing

/**
 * Implementations match a stop2 to its start2 by trace name.
 */
interface PerformanceLogger {
    fun stop2(name: String, attributes: Map<String, String>?)
    fun start2(name: String)

    companion object
}
