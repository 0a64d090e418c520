package app.menu.dialogs2

import app.tracing.PerformanceLogger

/**
 * Times a block as a named performance trace; the block's extras are sent with the stop.
 */
class TimerWrapper(private val performanceLogger: PerformanceLogger) {

    suspend fun <T> trackDuration(name: String, startTime: Long, block: suspend () -> BlockWithExtras<T>): T {
        performanceLogger.start2(name)
        val result = block()
        val duration = System.currentTimeMillis() - startTime
        performanceLogger.stop2(name, (result.extras ?: emptyMap()) + ("Duration" to duration.toString()))
        return result.data
    }
}
