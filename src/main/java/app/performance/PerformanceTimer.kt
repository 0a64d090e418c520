package app.performance

import app.tracing.PerformanceLogger

/**
 * Times each named trace on every logger it holds, in order; with none, nothing is timed.
 */
class PerformanceTimer(
    private val timers: List<PerformanceLogger>,
) : PerformanceLogger {

    override fun start2(name: String) = timers.forEach { it.start2(name) }

    override fun stop2(name: String, attributes: Map<String, String>?) = timers.forEach { it.stop2(name, attributes) }
}
