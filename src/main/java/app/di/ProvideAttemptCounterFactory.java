/*
 * Stateless factory that yields AttemptCounterModule.INSTANCE.provideAttemptCounter() on each
 * get(). create() returns the shared instance from Holder, which the JVM builds on first use.
 */
package app.di;

import app.retry.AttemptCounter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAttemptCounterFactory implements Factory<AttemptCounter> {
    public static ProvideAttemptCounterFactory create() {
        return ProvideAttemptCounterFactory.Holder.INSTANCE;
    }

    public static AttemptCounter provideAttemptCounter() {
        // checkNotNullFromProvides rejects a null from the module with NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                AttemptCounterModule.INSTANCE.provideAttemptCounter());
    }

    @Override
    public AttemptCounter get() {
        return provideAttemptCounter();
    }

    private static final class Holder {
        private static final ProvideAttemptCounterFactory INSTANCE = new ProvideAttemptCounterFactory();
    }
}
