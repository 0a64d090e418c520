/*
 * Builds the help centre's object graph from an AppComponent and an Activity, then fills the
 * setters or fields of six screen types through the inject methods. The constructor runs
 * initialize(), which sets up two view-model providers in a class-keyed map, a memoised
 * ViewModelFactory over that map and a memoised ConsumerHelpConfiguration. Those two memoised
 * values are the only state shared across injections; every other helper reads the AppComponent
 * again and builds new repositories, APIs and analytics on each call. Every inject method needs
 * initialize() to have run first, which the constructor guarantees.
 */
package injection;

import android.app.Activity;
import android.content.Context;

import com.renvalio.helpcentre.api.service.ArticleProxyApi;
import com.renvalio.helpcentre.api.service.FaqArticleApi;
import com.renvalio.helpcentre.network.LegacyConsumerHelpApi;
import com.renvalio.helpcentre.ui.article.ArticleSectionActivity;
import com.renvalio.helpcentre.ui.article.ArticleSectionActivity_MembersInjector;
import com.renvalio.helpcentre.ui.article.ArticleSectionFragment;
import com.renvalio.helpcentre.ui.article.ArticleViewerFragment;
import com.renvalio.helpcentre.ui.article.FaqArticleListActivity;
import com.renvalio.helpcentre.ui.form.HelpFormActivity;
import com.renvalio.helpcentre.ui.article.FaqArticleListFragment;
import com.renvalio.helpcentre.ui.orderdetails.dialog.HelpOptionSelectorFragment;

import activitytracking.ActivityTracker;
import analytics.EventLogger;
import app.article.ArticleRepository;
import app.config.Country;
import app.core.AppComponent;
import app.helpcentre.article.ArticleViewerViewModel;
import app.helpcentre.configuration.ConsumerHelpConfiguration;
import app.helpcentre.consumer.ConsumerHelpService;
import app.helpcentre.feature.HelpChatVisibilityFeature;
import app.livechat.LiveChatLauncher;
import configuration.CustomerServiceConfig;
import helpcentre.HelpCentreIntentCreator;
import helpcentre.StorageProvider;
import helpform.HelpFormViewModelFactory;
import messages.MessageGenerator;
import support.HelpFormRepository;
import order.OrderService;
import app.coroutines.CoroutineContexts;
import app.featureflags.FeatureFlagManager;
import app.featureflags.LanguageSelectorFeature;
import callrestaurant.CallRestaurantFeature;
import variantstrings.VariantStringResolver;
import app.helpcentre.article.FaqArticleListViewModel;
import app.locale2.LocaleSource;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import faq.article.ArticleS3Source;
import faq.article.InMemoryArticleCache;
import help.analytics.HelpCentreAnalytics;
import javax.inject.Provider;
import actions.DeferredActionHandler;
import helpcentreconfig.HelpCentreConfiguration;
import keyboard.KeyboardHider;
import nuggets.HelpCentreBinderRegistrar;
import nuggets.HelpCentreNuggetResolver;
import viewmodel.ViewModelFactory;

/**
 * Wires the help centre screens onto an AppComponent supplied at build time. The FAQ list's view
 * model is created on each get() over the in-memory article cache and the help-article API of the
 * app's Retrofit; the values of the AppComponent are read through it every time.
 */
public final class DaggerHelpCentreComponent {

    /**
     * Not instantiable; components are only made through builder().
     */
    private DaggerHelpCentreComponent() {
    }

    /**
     * Each call returns a new builder, so separate builders never share any values.
     */
    public static HelpCentreComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Both the container and the activity are required; build() checks them.
     */
    private static final class Builder implements HelpCentreComponent.Builder {
        /**
         * Both fields stay null until their setters run; build() rejects a builder where either is
         * still null.
         */
        private AppComponent container;
        private Activity activity;

        @Override
        public Builder activity(final Activity activity) {
            // checkNotNull throws as soon as a null is passed, so the failure shows at the call
            // that supplied it rather than later at build().
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder container(final AppComponent container) {
            this.container = Preconditions.checkNotNull(container);
            return this;
        }

        @Override
        public HelpCentreComponent build() {
            // checkBuilderRequirement throws IllegalStateException when a setter was never called;
            // the activity is checked before the container, so when both are missing the error
            // names Activity.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.container, AppComponent.class);
            // Each build() makes an independent component with its own memoised factory and
            // configuration, even from the same builder.
            return new HelpCentreComponentImpl(this.container, this.activity);
        }
    }

    private static final class HelpCentreComponentImpl implements HelpCentreComponent {
        private final AppComponent container;
        private final Activity activity;
        /**
         * These fields are not final because initialize() assigns them after the constructor's
         * field assignments; each one is null until then.
         */
        private Provider<FaqArticleListViewModel> faqArticleListViewModelProvider;
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;
        private Provider<ArticleViewerViewModel> articleViewerViewModelProvider;
        private Provider<ConsumerHelpConfiguration> consumerHelpConfigurationProvider;

        private HelpCentreComponentImpl(final AppComponent container, final Activity activity) {
            this.container = container;
            this.activity = activity;
            // Must stay last in the constructor: the providers built in initialize() capture
            // container, which has to be assigned first.
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            // An unscoped provider: each get() builds a new FaqArticleListViewModel over a new
            // ArticleRepository, reading the AppComponent again.
            this.faqArticleListViewModelProvider = () -> new FaqArticleListViewModel(articleRepository());
            // SingleCheck keeps the first value, so the article viewer's view model,
            // consumerHelpService() and ArticleViewerFragment all receive one
            // ConsumerHelpConfiguration per component.
            this.consumerHelpConfigurationProvider = SingleCheck.provider(() -> new ConsumerHelpConfiguration(true, null, null));
            // Each get() builds a new view model; only the configuration argument is the memoised
            // one, while the repository, consumer-help service, order service and chat launcher
            // are new each time.
            this.articleViewerViewModelProvider = () -> new ArticleViewerViewModel(
                    consumerHelpConfigurationProvider.get(),
                    articleRepository(),
                    consumerHelpService(),
                    orderService(),
                    liveChatLauncher(),
                    new HelpChatVisibilityFeature(Preconditions.checkNotNullFromComponent(container.getHelpCentreFeatures())));
            // The capacity of 2 matches the two entries; raw casts are needed because the map is
            // built with Object values and the providers have narrower types.
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(2)
                    .put(FaqArticleListViewModel.class, (Provider) this.faqArticleListViewModelProvider)
                    .put(ArticleViewerViewModel.class, (Provider) this.articleViewerViewModelProvider)
                    .build();
            // Memoised, so ArticleViewerFragment and FaqArticleListFragment from one component get
            // the same ViewModelFactory and the same class-to-provider map; the unchecked cast
            // turns the built map into the type the factory takes.
            this.viewModelFactoryProvider = SingleCheck.provider(() -> new ViewModelFactory(
                    (java.util.Map<Class<?>, Provider<?>>) this.viewModelMapProvider.get()));
        }

        private Context context() {
            // checkNotNullFromComponent throws a NullPointerException when the AppComponent
            // returns null, so a missing value fails during injection rather than later in the
            // screen.
            return Preconditions.checkNotNullFromComponent(container.getContext());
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

        private EventLogger eventLogger() {
            return Preconditions.checkNotNullFromComponent(container.getEventLogger());
        }

        private FaqArticleApi faqArticleApi() {
            // The object from getDispatchers() creates an ArticleProxyApi, which is returned as a
            // FaqArticleApi; a new API object is created on each call.
            return Preconditions.checkNotNullFromComponent(container.getDispatchers()).create(ArticleProxyApi.class);
        }

        private ArticleRepository articleRepository() {
            // Read once into a local so that the S3 source and the repository receive the same
            // LocaleSource instance.
            LocaleSource localeSource = localeSource();
            return new ArticleRepository(
                    coroutineContexts(),
                    InMemoryArticleCache.INSTANCE,
                    new ArticleS3Source(country(), faqArticleApi(), localeSource),
                    new LanguageSelectorFeature(Preconditions.checkNotNullFromComponent(container.getFeatureFactory())),
                    localeSource);
        }

        private HelpCentreAnalytics helpCentreAnalytics() {
            return new HelpCentreAnalytics(eventLogger(), Preconditions.checkNotNullFromComponent(container.getKirkLogger()));
        }

        private ConsumerHelpService consumerHelpService() {
            // One API object is passed for two separate constructor parameters of
            // ConsumerHelpService.
            LegacyConsumerHelpApi api = ConsumerHelpRetrofit.create(container).create(LegacyConsumerHelpApi.class);
            return new ConsumerHelpService(country(), consumerHelpConfigurationProvider.get(),
                    Preconditions.checkNotNullFromComponent(container.getCrashLogger()), helpCentreAnalytics(),
                    coroutineContexts(), api, api);
        }

        /**
         * The chat stand-in has no agents and no department status: no chat department is reported online.
         */
        private LiveChatLauncher liveChatLauncher() {
            // The department and the available-callback are ignored; every request runs
            // onLivechatUnavailable at once.
            return (department, onLivechatUnavailable, onLivechatAvailable) -> onLivechatUnavailable.invoke();
        }

        /**
         * The customer's orders from the order orchestrator, mapped to the order model.
         */
        private OrderService orderService() {
            // A new order service is built on each call, reading the container each time.
            return HelpOrderServiceFactory.create(container);
        }

        /**
         * The help centre's customer-service settings (email on, chat and phone off); the form is
         * prefilled from the account.
         */
        private StorageProvider storageProvider() {
            return new StorageProvider(customerServiceConfig(), true);
        }

        private CustomerServiceConfig customerServiceConfig() {
            // A new instance is made on each call; storageProvider() and
            // HelpOptionSelectorFragment get equal values but separate instances.
            return new CustomerServiceConfig(false, false, true, null);
        }

        @Override
        public void inject(final ArticleViewerFragment fragment) {
            // The memoised factory, so this fragment and FaqArticleListFragment share it.
            fragment.setViewModelFactory(viewModelFactoryProvider.get());
            fragment.setHelpCentreIntentCreator(new HelpCentreIntentCreator());
            fragment.setMessageGenerator(new MessageGenerator());
            fragment.setCrashLogger(Preconditions.checkNotNullFromComponent(container.getCrashLogger()));
            fragment.setAnalytics(helpCentreAnalytics());
            fragment.setHelpCentreConfiguration(consumerHelpConfigurationProvider.get());
            fragment.setNavigator(Preconditions.checkNotNullFromComponent(container.getAppConfiguration()));
            fragment.setFeedbackLauncher(storageProvider());
        }

        /**
         * The signed-in customer of the app's account store.
         */
        private HelpCentreConfiguration helpCentreConfiguration() {
            // A new configuration is built on each call over the account store read from the
            // container.
            return new HelpCentreConfiguration(Preconditions.checkNotNullFromComponent(container.getAccountStore()));
        }

        /**
         * The articles by numeric section id, read through the same article repository as the FAQ list.
         */
        private repository.ArticleRepository sectionArticleRepository() {
            // Wraps a new app-level ArticleRepository, so section reads still go through the
            // shared in-memory cache.
            return new repository.ArticleRepository(articleRepository());
        }

        @Override
        public void injectArticleSection(final ArticleSectionActivity activity) {
            // Goes through the generated members injector instead of the activity's setters; a new
            // navigator and repository are built for each activity.
            ArticleSectionActivity_MembersInjector.injectNavigator(activity, helpCentreConfiguration());
            ArticleSectionActivity_MembersInjector.injectSectionRepository(activity, sectionArticleRepository());
        }

        @Override
        public void inject(final ArticleSectionFragment fragment) {
            // Kept in a local so the fragment's articleRepository and its nugget resolver use the
            // same repository instance.
            repository.ArticleRepository sectionArticleRepository = sectionArticleRepository();
            fragment.helpCentreConfiguration = helpCentreConfiguration();
            fragment.analytics = helpCentreAnalytics();
            fragment.articleRepository = sectionArticleRepository;
            fragment.helpCentreNuggetResolver = new HelpCentreNuggetResolver(sectionArticleRepository);
            fragment.imageLoader = Preconditions.checkNotNullFromComponent(container.getImageCache());
            fragment.deferredActionHandler = new DeferredActionHandler();
            fragment.helpCentreBinderRegistrar = new HelpCentreBinderRegistrar();
            fragment.eventLogger = eventLogger();
            // Fully qualified because HelpCentreIntentCreator is already imported from the
            // helpcentre package for ArticleViewerFragment.
            fragment.helpCentreIntentCreator = new intents.HelpCentreIntentCreator();
        }

        @Override
        public void inject(final HelpFormActivity activity) {
            // The form's view-model factory is built anew for each activity, and
            // consumerHelpService() creates a new consumer-help API for it.
            activity.setViewModelFactory(new HelpFormViewModelFactory(
                    new HelpFormRepository(consumerHelpService(), Preconditions.checkNotNullFromComponent(container.getJsonParser())),
                    Preconditions.checkNotNullFromComponent(container.authStateProvider()),
                    storageProvider(),
                    helpCentreAnalytics(),
                    Preconditions.checkNotNullFromComponent(container.getPriceFormatter()),
                    orderService()));
            activity.setEventLogger(eventLogger());
        }

        @Override
        public void inject(final FaqArticleListActivity activity) {
            // Only the activity tracker is injected; nothing from the container is used here.
            activity.activityTracker = new ActivityTracker();
        }

        @Override
        public void inject(final HelpOptionSelectorFragment fragment) {
            // Read once so the call-restaurant feature and the fragment's own field hold the same
            // FeatureFlagManager.
            FeatureFlagManager featureFlagManager = Preconditions.checkNotNullFromComponent(container.getFeatureFlagManager());
            fragment.callRestaurantFeature = new CallRestaurantFeature(featureFlagManager);
            fragment.featureFlagManager = featureFlagManager;
            // Fully qualified because the imported HelpCentreConfiguration comes from the
            // helpcentreconfig package.
            fragment.helpCentreConfiguration = new configuration.HelpCentreConfiguration(customerServiceConfig());
            fragment.variantStringPicker = new VariantStringResolver(context());
        }

        @Override
        public void inject(final FaqArticleListFragment fragment) {
            // Same memoised factory as ArticleViewerFragment receives.
            fragment.setViewModelFactory(viewModelFactoryProvider.get());
            fragment.setHelpCentreAnalytics(helpCentreAnalytics());
            fragment.setKeyboardHider(new KeyboardHider(context()));
            fragment.setNavigator(Preconditions.checkNotNullFromComponent(container.getNavigator()));
            fragment.setEventLogger(eventLogger());
        }
    }
}
