/*
 * Provides a ContentCardEventLogger by passing a KirkLogger, resolved on each get(), to
 * ContentCardModule.provideContentCardEventLogger.
 */
package app.di;

import app.braze.ContentCardEventLogger;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kirk.logging.KirkLogger;

public final class ProvideContentCardEventLoggerFactory implements Factory<ContentCardEventLogger> {
    private final ContentCardModule module;
    private final Provider<KirkLogger> loggerProvider;

    public ProvideContentCardEventLoggerFactory(ContentCardModule contentCardModule, Provider<KirkLogger> provider) {
        this.module = contentCardModule;
        this.loggerProvider = provider;
    }

    public static ProvideContentCardEventLoggerFactory create(ContentCardModule contentCardModule, Provider<KirkLogger> provider) {
        return new ProvideContentCardEventLoggerFactory(contentCardModule, provider);
    }

    public static ContentCardEventLogger provideContentCardEventLogger(ContentCardModule contentCardModule, KirkLogger kirkLogger) {
        // checkNotNullFromProvides checks the module's result and throws NullPointerException
        // instead of returning null.
        return Preconditions.checkNotNullFromProvides(contentCardModule.provideContentCardEventLogger(kirkLogger));
    }

    @Override
    public ContentCardEventLogger get() {
        // Nothing is cached, so each call asks the module again with a freshly resolved
        // KirkLogger.
        return provideContentCardEventLogger(module, loggerProvider.get());
    }
}
