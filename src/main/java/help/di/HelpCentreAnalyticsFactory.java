package help.di;

import app.helpcentre.consumer.ConsumerHelpService;
import app.coroutines.CoroutineContexts;

/**
 * Builds a HelpCentreInteractor. Each get() resolves the three providers and creates a new
 * instance, so nothing is cached here.
 */
public final class HelpCentreAnalyticsFactory implements xp0.e_2<HelpCentreInteractor> {
    private final ms0.a_2<ConsumerHelpService> trackerProvider;
    private final ms0.a_2<CoroutineContexts> loggerProvider;
    private final ms0.a_2<HelpRepository> eventBuilderProvider;

    public HelpCentreAnalyticsFactory(ms0.a_2<ConsumerHelpService> trackerProvider, ms0.a_2<CoroutineContexts> loggerProvider, ms0.a_2<HelpRepository> eventBuilderProvider) {
        this.trackerProvider = trackerProvider;
        this.loggerProvider = loggerProvider;
        this.eventBuilderProvider = eventBuilderProvider;
    }

    public static HelpCentreAnalyticsFactory create(ms0.a_2<ConsumerHelpService> trackerProvider, ms0.a_2<CoroutineContexts> loggerProvider, ms0.a_2<HelpRepository> eventBuilderProvider) {
        return new HelpCentreAnalyticsFactory(trackerProvider, loggerProvider, eventBuilderProvider);
    }

    /**
     * Arguments are passed by position: ConsumerHelpService, CoroutineContexts, then
     * HelpRepository. The field names do not decide the wiring.
     */
    public static HelpCentreInteractor newInstance(ConsumerHelpService tracker, CoroutineContexts logger, HelpRepository eventBuilder) {
        return new HelpCentreInteractor(tracker, logger, eventBuilder);
    }

    @Override
    public HelpCentreInteractor get() {
        return newInstance(trackerProvider.get(), loggerProvider.get(), eventBuilderProvider.get());
    }
}
