/*
 * Search event carrying a list of TimerKind values for rendering timers to start.
 */
package app.events2

data class StartRenderingPerformanceTimers(
    val timers: List<TimerKind>
) : SearchEvent()
