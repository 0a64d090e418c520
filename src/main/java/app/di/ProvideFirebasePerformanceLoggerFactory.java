/*
 * Stateless factory that returns PerformanceTimerModule.INSTANCE.provideFirebasePerformanceTimer()
 * as the FirebasePerformanceLogger. create() hands out one shared instance.
 */
package app.di;

import app.tracing.FirebasePerformanceLogger;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideFirebasePerformanceLoggerFactory implements Factory<FirebasePerformanceLogger> {
    public static ProvideFirebasePerformanceLoggerFactory create() {
        return ProvideFirebasePerformanceLoggerFactory.Holder.INSTANCE;
    }

    public static FirebasePerformanceLogger provideFirebasePerformanceLogger() {
        // checkNotNullFromProvides raises NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(PerformanceTimerModule.INSTANCE.provideFirebasePerformanceTimer());
    }

    @Override
    public FirebasePerformanceLogger get() {
        return provideFirebasePerformanceLogger();
    }

    /**
     * Holder delays creating the shared factory until create() first touches it.
     */
    private static final class Holder {
        private static final ProvideFirebasePerformanceLoggerFactory INSTANCE = new ProvideFirebasePerformanceLoggerFactory();
    }
}
