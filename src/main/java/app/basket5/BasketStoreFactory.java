package app.basket5;

import app.logging.LogReporter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BasketStoreFactory implements Factory<BasketErrorReporter> {

    /**
     * providerSource supplies the LogReporter that each new BasketErrorReporter receives.
     */
    private final Provider<LogReporter> providerSource;

    public BasketStoreFactory(final Provider<LogReporter> providerSource) {
        this.providerSource = providerSource;
    }

    @Override
    public BasketErrorReporter get() {
        // Returns a new reporter per call.
        return provide(providerSource.get());
    }

    public static BasketStoreFactory create(final Provider<LogReporter> providerSource) {
        return new BasketStoreFactory(providerSource);
    }

    public static BasketErrorReporter provide(LogReporter logReporter) {
        return new BasketErrorReporter(logReporter);
    }
}
