/*
 * Search event carrying the single TimerKind of a rendering timer to stop.
 */
package app.events2

data class StopRenderingPerformanceTimer(
    val timer: TimerKind
) : SearchEvent()
