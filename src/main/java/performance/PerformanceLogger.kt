package performance

/**
 * Times named traces: stop ends the trace that start began under the same name.
 */
interface PerformanceLogger {
    fun start(name: String)

    fun stop(name: String)
}
