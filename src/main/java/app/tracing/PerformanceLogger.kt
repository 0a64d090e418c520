package app.tracing

/**
 * Implementations match a stop2 to its start2 by trace name.
 */
interface PerformanceLogger : app.performance.PerformanceLogger {
    fun stop2(name: String, attributes: Map<String, String>?)
    fun start2(name: String)

    override fun start(name: String) = start2(name)

    override fun stop(name: String) = stop2(name, null)

    companion object
}
