/*
 * Builds the help centre screen's object graph from an AppComponent and an optional order id, and
 * fills three screens through their setters. initialize() sets up an unscoped provider for the
 * help centre view model in a one-entry class-keyed map, a memoised ViewModelFactory over it, and
 * a memoised LoginActivityResultDelegate. Those two memoised values are the only state shared
 * across injections; the other helpers read the AppComponent again and build new repositories,
 * APIs and analytics on each call. The order id passes unchanged, possibly null, into every view
 * model the provider builds.
 */
package injection;


import com.renvalio.experiment.fullstack.Exp2Feature;
import com.renvalio.experiment.fullstack.ExperimentFeature;
import com.renvalio.helpcentre.api.service.ArticleProxyApi;
import com.renvalio.helpcentre.api.service.ConsumerHelpApi;
import com.renvalio.helpcentre.api.service.FaqArticleApi;
import com.renvalio.helpcentre.model.OrderWrapperResourceProvider;
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity;
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreFragment;
import com.renvalio.helpcentre.ui.orderdetails.OrderDetailsPersonalisedHelpFragment;

import actions.ActionListenerHandler;
import api.ConsumerHelpApiService;
import app.helpcentre.configuration.ConsumerHelpConfiguration;
import personalisedhelp.DriverReassignTracker;
import valnoren.OrdersValnorenHelpFeature;
import app.article.ArticleRepository;
import app.config.Country;
import app.core.AppComponent;
import app.coroutines.CoroutineContexts;
import app.experiments.ExperimentApiManager;
import app.featureflags.LanguageSelectorFeature;
import app.locale2.LocaleSource;
import configuration.CustomerServiceConfig;
import configuration.HelpConfiguration;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import faq.article.ArticleS3Source;
import faq.article.InMemoryArticleCache;
import help.analytics.HelpCentreAnalytics;
import intents.HelpCentreIntentCreator;
import javax.inject.Provider;
import login.LoginActivityResultDelegate;
import orderstatus.OrderStatusUtils;
import orderstatus.OrderTimeBandHelper;
import resources.EnumExtensionsKt;
import viewmodel.HelpCentreViewModel;
import viewmodel.ViewModelFactory;

/**
 * Wires the help centre (route "help") onto an AppComponent supplied at build time. The help
 * centre's view model is created on each get() over the in-memory article cache, the
 * help-article API of the app's Retrofit, the consumer-help API and the customer's orders, for the
 * order id given to the builder; the values of the AppComponent are read through it every time.
 */
public final class DaggerHelpComponent {

    /**
     * Not instantiable; components are only made through builder().
     */
    private DaggerHelpComponent() {
    }

    /**
     * Each call returns a new builder with no values set.
     */
    public static HelpComponent.Builder builder() {
        return new Builder();
    }

    /**
     * The container is required; build() checks it. The order id may be null.
     */
    private static final class Builder implements HelpComponent.Builder {
        private AppComponent container;
        /**
         * Optional: stays null when orderId() is never called, and build() does not check it.
         */
        private String orderId;

        @Override
        public Builder container(final AppComponent container) {
            // A null container throws right here; only the container is required by build().
            this.container = Preconditions.checkNotNull(container);
            return this;
        }

        @Override
        public Builder orderId(final String orderId) {
            // Unlike container(), a null is stored without a check.
            this.orderId = orderId;
            return this;
        }

        @Override
        public HelpComponent build() {
            Preconditions.checkBuilderRequirement(this.container, AppComponent.class);
            // Each build() yields an independent component with its own memoised factory and login
            // delegate.
            return new HelpComponentImpl(this.container, this.orderId);
        }
    }

    private static final class HelpComponentImpl implements HelpComponent {
        private final AppComponent container;
        private final String orderId;
        /**
         * Not final because initialize() assigns them; each is null until the constructor has run
         * it.
         */
        private Provider<HelpCentreViewModel> helpCentreViewModelProvider;
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;
        private Provider<LoginActivityResultDelegate> loginActivityResultDelegateProvider;

        private HelpComponentImpl(final AppComponent container, final String orderId) {
            this.container = container;
            this.orderId = orderId;
            // Must follow the field assignments, since the provider built in initialize() captures
            // container and orderId.
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            // Each get() builds a new view model with a new article repository, consumer-help API
            // and order service; the country is passed as the lowercase name from
            // EnumExtensionsKt, and orderId may be null.
            this.helpCentreViewModelProvider = () -> new HelpCentreViewModel(
                    articleRepository(), consumerHelpApi(), EnumExtensionsKt.getLowercaseName(country()),
                    HelpOrderServiceFactory.create(container),
                    Preconditions.checkNotNullFromComponent(container.authStateProvider()), orderId);
            // The capacity of 1 matches the single entry; the raw cast is needed because the map
            // is built with Object values.
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(1)
                    .put(HelpCentreViewModel.class, (Provider) this.helpCentreViewModelProvider)
                    .build();
            // Memoised, so every HelpCentreActivity injected from one component gets the same
            // factory; the unchecked cast turns the built map into the type the factory takes.
            this.viewModelFactoryProvider = SingleCheck.provider(() -> new ViewModelFactory(
                    (java.util.Map<Class<?>, Provider<?>>) this.viewModelMapProvider.get()));
            // Memoised, so one LoginActivityResultDelegate is shared by every HelpCentreFragment
            // injected from this component.
            this.loginActivityResultDelegateProvider = SingleCheck.provider(LoginActivityResultDelegate::new);
        }

        private CoroutineContexts coroutineContexts() {
            return Preconditions.checkNotNullFromComponent(container.getCoroutineContexts());
        }

        private Country country() {
            return Preconditions.checkNotNullFromComponent(container.getCountry());
        }

        private LocaleSource localeSource() {
            return Preconditions.checkNotNullFromComponent(container.getLocaleSource());
        }

        private FaqArticleApi faqArticleApi() {
            return Preconditions.checkNotNullFromComponent(container.getDispatchers()).create(ArticleProxyApi.class);
        }

        /**
         * The consumer-help API on the app's Retrofit (signed), which reads the ConverterAnnotation calls'
         * bodies with kotlinx serialization.
         */
        private ConsumerHelpApi consumerHelpApi() {
            // ConsumerHelpRetrofit builds a Retrofit from the container on each call, so each
            // caller gets its own API object.
            return ConsumerHelpRetrofit.create(container).create(ConsumerHelpApi.class);
        }

        private ArticleRepository articleRepository() {
            // Read once so that the S3 source and the repository get the same LocaleSource.
            LocaleSource localeSource = localeSource();
            return new ArticleRepository(
                    coroutineContexts(),
                    InMemoryArticleCache.INSTANCE,
                    new ArticleS3Source(country(), faqArticleApi(), localeSource),
                    new LanguageSelectorFeature(Preconditions.checkNotNullFromComponent(container.getFeatureFactory())),
                    localeSource);
        }

        private HelpCentreAnalytics helpCentreAnalytics() {
            return new HelpCentreAnalytics(
                    Preconditions.checkNotNullFromComponent(container.getEventLogger()),
                    Preconditions.checkNotNullFromComponent(container.getKirkLogger()));
        }

        /**
         * Called once per experiment feature, so the container is asked twice for each fragment.
         */
        private ExperimentApiManager experimentApiManager() {
            return Preconditions.checkNotNullFromComponent(container.getExperimentApiManager());
        }

        /**
         * Email is the contact the help form gives everywhere; chat and phone are not offered.
         */
        private HelpConfiguration helpConfiguration() {
            // A new configuration is built on each call; its CustomerServiceConfig has the same
            // argument values as the customer-service config in DaggerHelpCentreComponent.
            return new HelpConfiguration("help_centre", new CustomerServiceConfig(false, false, true, null));
        }

        @Override
        public void inject(final HelpCentreActivity activity) {
            activity.setViewModelFactory(viewModelFactoryProvider.get());
        }

        @Override
        public void inject(final HelpCentreFragment fragment) {
            // A new handler over the container's navigator is built for each fragment; the
            // fragment's own navigator at the end of this method is read again from the container.
            fragment.setActionListenerHandler(new ActionListenerHandler(
                    Preconditions.checkNotNullFromComponent(container.getNavigator())));
            fragment.setAuthStateProvider(Preconditions.checkNotNullFromComponent(container.authStateProvider()));
            fragment.setHelpCentreAnalytics(helpCentreAnalytics());
            fragment.setHelpCentreIntentCreator(new HelpCentreIntentCreator());
            fragment.setHelpConfiguration(helpConfiguration());
            // The two experiment features differ only in their key and type; both are given the
            // same experiment manager.
            fragment.setHelpGuidingAutomationTopFeature(
                    new ExperimentFeature("help_guiding_automation_top", experimentApiManager()));
            fragment.setHelpGuidingAutomationTopExp2Feature(
                    new Exp2Feature("help_guiding_automation_top_exp2", experimentApiManager()));
            fragment.setOrderStatusUtils(new OrderStatusUtils());
            fragment.setOrderWrapperResourceProvider(new OrderWrapperResourceProvider());
            // The memoised delegate, the same instance for every fragment from this component.
            fragment.setLoginActivityResultDelegate(loginActivityResultDelegateProvider.get());
            fragment.setOrderTimeBandHelper(new OrderTimeBandHelper());
            fragment.setNavigator(Preconditions.checkNotNullFromComponent(container.getNavigator()));
        }

        /**
         * The order details' personalised help asks the consumer-help API of the country for the
         * order's actions; order help comes from that API, as in the help centre.
         */
        @Override
        public void inject(final OrderDetailsPersonalisedHelpFragment fragment) {
            // Unlike the help centre fragment, this one gets the feature set straight from the
            // container.
            fragment.setHelpCentreFeature(Preconditions.checkNotNullFromComponent(container.getHelpCentreFeatures()));
            // A new consumer-help API is built for this fragment, apart from the one inside any
            // view model.
            fragment.setConsumerHelpApiService(new ConsumerHelpApiService(
                    consumerHelpApi(), EnumExtensionsKt.getLowercaseName(country())));
            // Takes the CustomerServiceConfig out of a new HelpConfiguration, so this fragment
            // sees the same values as HelpCentreFragment.
            fragment.setHelpCentreConfiguration(
                    new configuration.HelpCentreConfiguration(helpConfiguration().getCustomerServiceConfig()));
            fragment.setAnalytics(helpCentreAnalytics());
            // The tracker gets its own HelpCentreAnalytics, separate from the instance passed to
            // setAnalytics.
            fragment.setDriverReassignTracker(new DriverReassignTracker(helpCentreAnalytics()));
            // A new ConsumerHelpConfiguration with the same argument values as the memoised one in
            // DaggerHelpCentreComponent; here it is not memoised.
            fragment.setOrdersValnorenHelpFeature(new OrdersValnorenHelpFeature(new ConsumerHelpConfiguration(true, null, null)));
            fragment.setHelpCentreIntentCreator(new HelpCentreIntentCreator());
            fragment.setActionListenerHandler(new ActionListenerHandler(
                    Preconditions.checkNotNullFromComponent(container.getNavigator())));
        }
    }
}
