/*
 * Dagger factory that builds a HelpCentreInteractor; get() resolves its three providers and passes
 * them by position to newInstance, which calls the constructor. Each field reaches the constructor
 * by position, not by name: trackerProvider supplies the ConsumerHelpService, loggerProvider the
 * CoroutineContexts and eventBuilderProvider the HelpRepository.
 */
package help.di;

import app.helpcentre.consumer.ConsumerHelpService;
import app.coroutines.CoroutineContexts;

public final class HelpCentreAnalyticsFactory implements dagger.internal.Factory<HelpCentreInteractor> {
    private final javax.inject.Provider<ConsumerHelpService> trackerProvider;
    private final javax.inject.Provider<CoroutineContexts> loggerProvider;
    private final javax.inject.Provider<HelpRepository> eventBuilderProvider;

    public HelpCentreAnalyticsFactory(javax.inject.Provider<ConsumerHelpService> trackerProvider, javax.inject.Provider<CoroutineContexts> loggerProvider, javax.inject.Provider<HelpRepository> eventBuilderProvider) {
        this.trackerProvider = trackerProvider;
        this.loggerProvider = loggerProvider;
        this.eventBuilderProvider = eventBuilderProvider;
    }

    public static HelpCentreAnalyticsFactory create(javax.inject.Provider<ConsumerHelpService> trackerProvider, javax.inject.Provider<CoroutineContexts> loggerProvider, javax.inject.Provider<HelpRepository> eventBuilderProvider) {
        return new HelpCentreAnalyticsFactory(trackerProvider, loggerProvider, eventBuilderProvider);
    }

    public static HelpCentreInteractor newInstance(ConsumerHelpService tracker, CoroutineContexts logger, HelpRepository eventBuilder) {
        return new HelpCentreInteractor(tracker, logger, eventBuilder);
    }

    @Override
    public HelpCentreInteractor get() {
        // A new HelpCentreInteractor is built on each call; the providers decide whether its
        // dependencies are shared.
        return newInstance(trackerProvider.get(), loggerProvider.get(), eventBuilderProvider.get());
    }
}
