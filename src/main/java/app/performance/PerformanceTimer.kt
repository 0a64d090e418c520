package app.performance

/**
 * Times each named trace on every logger it holds, in order; with none, nothing is timed.
 */
class PerformanceTimer(
    private val timers: List<performance.PerformanceLogger>,
) : performance.PerformanceLogger {

    override fun start(name: String) = timers.forEach { it.start(name) }

    override fun stop(name: String) = timers.forEach { it.stop(name) }
}
