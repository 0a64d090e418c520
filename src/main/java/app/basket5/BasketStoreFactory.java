/*
 * Wraps a KirkLogger provider and, on each get(), reads the logger and builds a new
 * BasketErrorReporter around it through the static provide, which also works without a factory
 * instance.
 */
package app.basket5;

import kirk.logging.KirkLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BasketStoreFactory implements Factory<BasketErrorReporter> {

    private final Provider<KirkLogger> providerSource;

    public BasketStoreFactory(final Provider<KirkLogger> providerSource) {
        this.providerSource = providerSource;
    }

    @Override
    public BasketErrorReporter get() {
        return provide(providerSource.get());
    }

    public static BasketStoreFactory create(final Provider<KirkLogger> providerSource) {
        return new BasketStoreFactory(providerSource);
    }

    public static BasketErrorReporter provide(KirkLogger logReporter) {
        return new BasketErrorReporter(logReporter);
    }
}
