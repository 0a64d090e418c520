package app.tracing

/**
 * Implementations match a stop2 to its start2 by trace name.
 */
interface PerformanceLogger {
    fun stop2(name: String, attributes: Map<String, String>?)
    fun start2(name: String)

    // The same traces under the names the other callers use: start/stop (the list screen, the
    // exclusions, feature management, the allow lists, offer messages) and startTimer/stopTimer
    // (the menu's price calculators).
    fun start(name: String) = start2(name)

    fun stop(name: String) = stop2(name, null)

    fun startTimer(name: String) = start2(name)

    fun stopTimer(name: String) = stop2(name, null)

    companion object
}
