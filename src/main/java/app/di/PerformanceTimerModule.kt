/*
 * Builds a PerformanceTimer from a list of PerformanceLogger instances. The three logger providers
 * each return a new logger. providePerformanceTimer uses an empty list in stub mode, and otherwise
 * the first two loggers, mapped through TIMERS_MAPPER.
 */
package app.di

import app.tracing.FirebasePerformanceLogger
import app.tracing.KibanaPerformanceLogger
import app.tracing.PerformanceLogger
import app.tracing.StringBuilderPerformanceLogger
import app.performance.PerformanceTimer
import app.setup.ComponentConfig
import kirk.logging.KirkLogger

object PerformanceTimerModule {
    fun provideFirebasePerformanceTimer() = FirebasePerformanceLogger()
    fun provideKibanaPerformanceTimer(kirk: KirkLogger) = KibanaPerformanceLogger(kirk)
    fun provideLogcatTimer() = StringBuilderPerformanceLogger()

    fun providePerformanceTimer(
        firebasePerformanceTimer: FirebasePerformanceLogger,
        kibanaPerformanceTimer: KibanaPerformanceLogger,
        logcatTimer: StringBuilderPerformanceLogger,
        appComponentConfig: ComponentConfig): PerformanceTimer {
        return when {
            // The empty stub list bypasses TIMERS_MAPPER and calls the constructor directly.
            appComponentConfig.isStubMode -> PerformanceTimer(emptyList())
            else -> {
                // logcatTimer is not part of the timer list
                val allTimers = listOf<PerformanceLogger>(firebasePerformanceTimer, kibanaPerformanceTimer)
                TIMERS_MAPPER.invoke(allTimers)
            }
        }
    }

    /**
     * Mutable mapping from the logger list to a timer. Its default, PerformanceTimersFactory, just
     * calls the PerformanceTimer constructor, so unless this is reassigned the non-stub path
     * equals PerformanceTimer(allTimers).
     */
    private var TIMERS_MAPPER: (List<PerformanceLogger>) -> PerformanceTimer = PerformanceTimersFactory

    private object PerformanceTimersFactory : Function1<List<PerformanceLogger>, PerformanceTimer> {
        override fun invoke(timers: List<PerformanceLogger>): PerformanceTimer = PerformanceTimer(timers)
    }
}
