/*
 * Provides a Set of LocalRedactor that LoggingModule.provideLocalRedactors builds from a
 * RedactorSource, which get() resolves on each call.
 */
package app.di;

import java.util.Set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kirk.logging.LocalRedactor;
import redaction.RedactorSource;

public final class ProvideLocalRedactorsFactory implements Factory<Set<LocalRedactor>> {
    private final LoggingModule module;
    private final Provider<RedactorSource> redactorSourceProvider;

    public ProvideLocalRedactorsFactory(LoggingModule module, Provider<RedactorSource> redactorSourceProvider) {
        this.module = module;
        this.redactorSourceProvider = redactorSourceProvider;
    }

    public static ProvideLocalRedactorsFactory create(LoggingModule module, Provider<RedactorSource> redactorSourceProvider) {
        return new ProvideLocalRedactorsFactory(module, redactorSourceProvider);
    }

    /**
     * Passes the module's set through Preconditions.e and returns it. This factory neither copies
     * nor merges the set.
     */
    public static Set<LocalRedactor> provideLocalRedactors(LoggingModule module, RedactorSource redactorSource) {
        return Preconditions.e(module.provideLocalRedactors(redactorSource));
    }

    @Override
    public Set<LocalRedactor> get() {
        return provideLocalRedactors(module, redactorSourceProvider.get());
    }
}
