package app.basket5;

import app.logging.LogReporter;

import ms0.a_2;

import xp0.e_2;

public final class BasketStoreFactory implements e_2<BasketErrorReporter> {

    /**
     * providerSource supplies the LogReporter that each new BasketErrorReporter receives.
     */
    private final a_2<LogReporter> providerSource;

    public BasketStoreFactory(final a_2<LogReporter> providerSource) {
        this.providerSource = providerSource;
    }

    @Override
    public BasketErrorReporter get() {
        // Returns a new reporter per call.
        return provide(providerSource.get());
    }

    public static BasketStoreFactory create(final a_2<LogReporter> providerSource) {
        return new BasketStoreFactory(providerSource);
    }

    public static BasketErrorReporter provide(LogReporter logReporter) {
        return new BasketErrorReporter(logReporter);
    }
}
