/*
 * Builds the consumer-help flow's graph. A builder takes the AppComponent, the component caches a
 * configuration and a step cache, and inject sets the fragment's collaborators through its
 * setters. The fragment's view model factory wraps a ConsumerHelpService that is assembled anew on
 * each injection, over its own Retrofit with the bearer-token interceptor. The cached
 * configuration is the same instance in the service and in the action handler, and the step cache
 * is shared by every fragment injected through one component.
 */
package injection;

import com.renvalio.helpcentre.network.LegacyConsumerHelpApi;
import com.renvalio.helpcentre.ui.order.valnoren.ConsumerHelpApiFlowFragment;

import app.config.Country;
import app.core.AppComponent;
import app.coroutines.CoroutineContexts;
import app.helpcentre.configuration.ConsumerHelpConfiguration;
import app.helpcentre.consumer.ConsumerHelpService;
import cache.ConsumerHelpStepCache;
import chat.ChatActions;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import factory.ConsumerHelpViewModelFactory;
import flow.ActionListenerHandler;
import flow.FlowTypeBinder;
import help.analytics.HelpCentreAnalytics;
import helpcentre.HelpCentreIntentCreator;
import javax.inject.Provider;
import login.LoginActivityResultDelegate;
import mapper.ResponseMapper;
import urls.UrlResolver;

/**
 * Wires the consumer-help flow sheet onto an AppComponent supplied at build time: its view model
 * loads the flow's steps through the consumer-help API on the app's Retrofit, as the signed-in
 * customer; the sheet's actions
 * open the help screens and live chat from its activity.
 */
public final class DaggerConsumerHelpComponent {

    private DaggerConsumerHelpComponent() {
    }

    public static ConsumerHelpComponent.Builder builder() {
        return new Builder();
    }

    private static final class Builder implements ConsumerHelpComponent.Builder {
        private AppComponent container;

        @Override
        public Builder container(final AppComponent container) {
            // Null is rejected at once; if this is never called, build() throws
            // IllegalStateException naming AppComponent.
            this.container = Preconditions.checkNotNull(container);
            return this;
        }

        @Override
        public ConsumerHelpComponent build() {
            Preconditions.checkBuilderRequirement(this.container, AppComponent.class);
            return new ConsumerHelpComponentImpl(this.container);
        }
    }

    private static final class ConsumerHelpComponentImpl implements ConsumerHelpComponent {
        private final AppComponent container;
        private Provider<ConsumerHelpConfiguration> consumerHelpConfigurationProvider;
        private Provider<ConsumerHelpStepCache> consumerHelpStepCacheProvider;

        private ConsumerHelpComponentImpl(final AppComponent container) {
            this.container = container;
            initialize();
        }

        private void initialize() {
            // One configuration per component, so the service and the action listener handler
            // built from it hold the same instance.
            this.consumerHelpConfigurationProvider = SingleCheck.provider(() -> new ConsumerHelpConfiguration(true, null, null));
            this.consumerHelpStepCacheProvider = SingleCheck.provider(ConsumerHelpStepCache::new);
        }

        private CoroutineContexts coroutineContexts() {
            return Preconditions.checkNotNullFromComponent(container.getCoroutineContexts());
        }

        private Country country() {
            return Preconditions.checkNotNullFromComponent(container.getCountry());
        }

        /**
         * Each call makes a new analytics object over the same two loggers, so the fragment and
         * its service hold different instances.
         */
        private HelpCentreAnalytics helpCentreAnalytics() {
            return new HelpCentreAnalytics(
                    Preconditions.checkNotNullFromComponent(container.getEventLogger()),
                    Preconditions.checkNotNullFromComponent(container.getKirkLogger()));
        }

        private ConsumerHelpService consumerHelpService() {
            // Every call builds a new Retrofit, over a new OkHttp client derived from the app's
            // client with the bearer-token interceptor added; the one API object then fills both
            // of the service's API parameters.
            LegacyConsumerHelpApi api = ConsumerHelpRetrofit.create(container).create(LegacyConsumerHelpApi.class);
            return new ConsumerHelpService(country(), consumerHelpConfigurationProvider.get(),
                    Preconditions.checkNotNullFromComponent(container.getCrashLogger()), helpCentreAnalytics(),
                    coroutineContexts(), api, api);
        }

        @Override
        public void inject(final ConsumerHelpApiFlowFragment fragment) {
            fragment.setHelpCentreAnalytics(helpCentreAnalytics());
            fragment.setLoginActivityDelegate(new LoginActivityResultDelegate());
            // The service, and with it its Retrofit, is created here on every inject call and
            // lives as long as this factory.
            fragment.setViewModelFactory(new ConsumerHelpViewModelFactory(consumerHelpService()));
            fragment.setFlowTypeBinder(new FlowTypeBinder());
            fragment.setActionListenerHandler(new ActionListenerHandler(
                    new HelpCentreIntentCreator(), consumerHelpConfigurationProvider.get()));
            fragment.setResponseMapper(new ResponseMapper());
            fragment.setUrlResolver(new UrlResolver());
            fragment.setChatActions(new ChatActions());
            // The cached step cache, so fragments injected by the same component see the same
            // stored steps.
            fragment.setStepCache(consumerHelpStepCacheProvider.get());
            fragment.setKirk(Preconditions.checkNotNullFromComponent(container.getKirkLogger()));
        }
    }
}
