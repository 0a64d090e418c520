package performance

import app.tracing.PerformanceLogger

/**
 * Times the splash screen, from its creation until the route after it is known.
 */
class SplashPerformanceLogger(private val performanceLogger: PerformanceLogger) {

    fun start() = performanceLogger.start2(TRACE_NAME)

    fun stop() = performanceLogger.stop2(TRACE_NAME, null)

    private companion object {
        const val TRACE_NAME = "splash_screen"
    }
}
