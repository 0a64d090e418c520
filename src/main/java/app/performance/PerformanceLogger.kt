package app.performance

/**
 * Times named traces for the menu's pricing and offer work: stopTimer ends the trace that
 * startTimer began under the same name.
 */
interface PerformanceLogger : performance.PerformanceLogger {

    fun startTimer(name: String) = start(name)

    fun stopTimer(name: String) = stop(name)
}
