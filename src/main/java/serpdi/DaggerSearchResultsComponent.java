/*
 * Assembles the search results dependencies by hand over an AppComponent. A Builder takes the app
 * component and the activity, build() rejects a missing one, and the resulting component fills the
 * setters of the search results activity and of three fragments. Private helpers such as
 * featureFactory, basketStorage and getMostRecentSearchUseCase are the building blocks that the
 * larger factories and the inject methods call. Each call makes a new object, so one inject can
 * create several instances of the same type. A null from a wrapped app component getter makes
 * checkNotNullFromComponent throw during inject.
 */
package serpdi;

import android.app.Activity;

import com.renvalio.serp.cylerex.ui.CyleRexSuggestionsFragment;
import com.renvalio.serp.ixvarel.ui.RefineFragment;
import com.renvalio.serp.restaurantslist.ui.SearchResultListFragment;
import com.renvalio.serp.screen.ui.SearchResultsActivity;

import animation.SplashAnimation;
import app.assistant.AssistantPreferences;
import app.assistant.url.AssistantUrlProvider;
import app.basket.RestaurantInfoRepository;
import app.basket.ZalleFenRepository;
import app.basket3.HttpErrorMapper;
import app.basket5.BasketErrorReporter;
import app.basket5.BasketRepository;
import app.basket5.BasketServiceFactory;
import app.basket5.BasketStorage;
import app.basket5.CyneZaMapper;
import app.core.AppComponent;
import app.errors.ErrorMapper;
import app.factory.AcceptLanguageProvider;
import app.featureflags.AssistantInChatFeedbackFeature;
import app.featureflags.MenuMultiLanguageFeature;
import app.zallefen.ShowZalleFenUseCase;
import app.zallefen.ZalleFenStateManager;
import assistant.config.JetAssistantConfigProvider;
import com.renvalio.activebasketfinder.network.api.RestaurantInfoService;
import com.renvalio.basketapi.network.api.BasketService;
import app.featureflags.AssistantChatFeature;
import app.featureflags.DataConsentFeature;
import app.featureflags.FeatureFlag;
import app.featureflags.GooglePlacesSearchFeature;
import app.featureflags.RewardsFeature;
import app.lorvotix.LorvoTixChecker;
import app.mainscreen.MainScreenViewModel;
import app.notificationprefs.ui.CookiesDialogViewModel;
import app.telrelia.SplashAnimationFeature;
import app.dataconsent.ConsentAnalyticsTracker;
import app.viewmodel.BottomNavigationViewModelFactory;
import appconfig.AppComponentConfig;
import assistantchat.AssistantChatViewModelFactory;
import assistanthelper.ChatAssistantFeatureHelper;
import chatassistant.ChatAssistantConfig;
import consent.cookies.AllCookiesConsentUseCase;
import consent.cookies.RejectCookiesUseCase;
import consent.cookies.RequiredCookiesConsentUseCase;
import consent.cookies.ShouldShowCookiesDialogUseCase;
import cookiestore.CookiesPreferenceStore;
import carousel.RestaurantCarouselFeature;
import colors.ColorParser;
import cylerex.CyleRexFeatureHandler;
import eta.EtaOnCardsFeature;
import restaurant.RestaurantFeature;
import dagger.internal.Preconditions;
import feature.PredictiveDishSearchFeatureHandler;
import java.util.Collections;
import javax.inject.Provider;
import refinefeatures.DynamicRefinementFiltersFeature;
import refinefeatures.FsaFilterFeature;
import serp.viewmodel.SerpViewModel;
import viewmodel.ViewModelFactory;
import feature.flags.DeliveryCollectionFlag;
import feature.flags.HideCyleRexProductPriceFlag;
import feature.flags.LimitNumberOfRatingsFlag;
import feature.flags.MovDeliveryFeeFlag;
import feature.flags.NarrowTileAndOfflineFlag;
import feature.flags.PredictiveCyleRexFlag;
import feature.flags.SearchResultsInfoDialogFlag;
import feature.flags.SerpV3Flag;
import feature.flags.TextSearchAutocompleteFlag;
import feature.flags.VerticalNavigationFlag;
import location.search.migration.GetMostRecentSearchUseCase;
import lottie.LottieWrapper;
import serp.viewmodel.SerpViewModelFactory;
import tracking.EventTracker;
import utilitiesdi.UtilitiesViewModelFactory;

/**
 * Wires the search results screen onto an AppComponent supplied at build time. Every injected
 * value is built anew on each inject, from the values of the AppComponent, which are read through
 * it every time.
 */
public final class DaggerSearchResultsComponent {

    /**
     * There are no instances, and the class is reached only through builder().
     */
    private DaggerSearchResultsComponent() {
    }

    public static SearchResultsComponent.Builder builder() {
        // Each call returns a fresh Builder, so separately built components share no fields.
        return new Builder();
    }

    /**
     * Both the app component and the activity are required; build() checks them.
     */
    private static final class Builder implements SearchResultsComponent.Builder {
        /**
         * Both fields stay null until their setter runs; the setters refuse null, so a null here
         * at build() means that setter was never called.
         */
        private AppComponent appComponent;
        private Activity activity;

        @Override
        public Builder appComponent(final AppComponent appComponent) {
            // checkNotNull throws NullPointerException at once on a null argument, so the failure
            // points at the caller instead of at build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder activity(final Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public SearchResultsComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the missing class,
            // AppComponent here and Activity on the next line.
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            // The component keeps both references for its whole life, and every later helper reads
            // through appComponent.
            return new SearchResultsComponentImpl(this.appComponent, this.activity);
        }
    }

    private static final class SearchResultsComponentImpl implements SearchResultsComponent {
        private final AppComponent appComponent;
        private final Activity activity;

        private SearchResultsComponentImpl(final AppComponent appComponent, final Activity activity) {
            this.appComponent = appComponent;
            this.activity = activity;
        }

        private FeatureFlag.FeatureFactory featureFactory() {
            // Every feature flag below wraps this factory, which is fetched again from the app
            // component on each call.
            return Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory());
        }

        private GetMostRecentSearchUseCase getMostRecentSearchUseCase() {
            // A new use case over the app's recent search store is made on every call; the
            // assistant config alone builds two, one inside ShowZalleFenUseCase and one passed
            // directly.
            return new GetMostRecentSearchUseCase(Preconditions.checkNotNullFromComponent(appComponent.getRecentSearchStore()));
        }

        private GooglePlacesSearchFeature googlePlacesSearchFeature() {
            return new GooglePlacesSearchFeature(featureFactory());
        }

        private DataConsentFeature dataConsentFeature() {
            return new DataConsentFeature(featureFactory());
        }

        /**
         * The four cookie use cases share one store; its two SharedPreferences are passed by
         * position, getPrefs() first and getDefaultPrefs() second, as in the onboarding component.
         */
        private CookiesDialogViewModel createCookiesDialogViewModel() {
            // The store is new per view model. AllCookiesConsentUseCase,
            // RequiredCookiesConsentUseCase and RejectCookiesUseCase are built over it, while the
            // preference getter and ShouldShowCookiesDialogUseCase use the app component's
            // getGetCookiesPreferenceUseCase.
            final CookiesPreferenceStore store = new CookiesPreferenceStore(
                    Preconditions.checkNotNullFromComponent(appComponent.getPrefs()),
                    Preconditions.checkNotNullFromComponent(appComponent.getDefaultPrefs()),
                    Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts()),
                    Preconditions.checkNotNullFromComponent(appComponent.getCountry()));
            // Arguments are positional and must follow the CookiesDialogViewModel constructor. The
            // getter is fetched twice, once here and once for the show-dialog use case, and the
            // consent tracker gets its own EventTracker.
            return new CookiesDialogViewModel(
                    new AllCookiesConsentUseCase(store),
                    new RequiredCookiesConsentUseCase(store),
                    Preconditions.checkNotNullFromComponent(appComponent.getGetCookiesPreferenceUseCase()),
                    new RejectCookiesUseCase(store),
                    Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger()),
                    new ConsentAnalyticsTracker(Preconditions.checkNotNullFromComponent(appComponent.getEventLogger()), new EventTracker()),
                    new ShouldShowCookiesDialogUseCase(Preconditions.checkNotNullFromComponent(appComponent.getGetCookiesPreferenceUseCase()),
                            Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger())),
                    Preconditions.checkNotNullFromComponent(appComponent.getOptionalTrackingManager()),
                    dataConsentFeature());
        }

        private BottomNavigationViewModelFactory createBottomNavigationViewModelFactory() {
            // Bottom navigation gets the app navigator, a recent-search use case and two feature
            // flags over the shared feature factory.
            return new BottomNavigationViewModelFactory(
                    Preconditions.checkNotNullFromComponent(appComponent.getNavigator()),
                    getMostRecentSearchUseCase(),
                    new RewardsFeature(featureFactory()),
                    googlePlacesSearchFeature());
        }

        private UtilitiesViewModelFactory createUtilitiesViewModelFactory() {
            // The cookies view model is passed as a method reference, so it is built only when the
            // utilities factory invokes it, and anew on each invocation; the bottom navigation
            // factory is built right away.
            return new UtilitiesViewModelFactory(this::createCookiesDialogViewModel, createBottomNavigationViewModelFactory());
        }

        private SplashAnimation createSplashAnimation() {
            // The Lottie wrapper needs the application and the coroutine contexts, and both it and
            // the splash flag are new for each activity inject.
            return new SplashAnimation(new SplashAnimationFeature(featureFactory()),
                    new LottieWrapper(Preconditions.checkNotNullFromComponent(appComponent.getApplication()),
                            Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts())));
        }

        private AppComponentConfig createAppComponentConfig() {
            // isUITest() is read once here, so AppComponentConfig holds the value seen at inject
            // time.
            return new AppComponentConfig(Preconditions.checkNotNullFromComponent(appComponent.getConfigComponent()).isUITest());
        }

        private BasketStorage basketStorage() {
            // This is called three times while building the assistant config, twice inside
            // zalleFenRepository and once directly by jetAssistantConfigProvider, and each call
            // reaches BasketServiceFactory.provide again.
            return BasketServiceFactory.provide(Preconditions.checkNotNullFromComponent(appComponent.getApplication()),
                    Preconditions.checkNotNullFromComponent(appComponent.getBasketStateHolder()));
        }

        private ZalleFenRepository zalleFenRepository() {
            // The basket API is created through the user session's create; the other arguments are
            // positional collaborators, with the system clock from ClockProvider.
            BasketRepository basketRepository = new BasketRepository(
                    Preconditions.checkNotNullFromComponent(appComponent.getUserSession()).create(BasketService.class),
                    basketStorage(),
                    Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts()),
                    app.di3.ClockProvider.INSTANCE.systemClock(),
                    new HttpErrorMapper(),
                    new BasketErrorReporter(Preconditions.checkNotNullFromComponent(appComponent.getKirkLogger())),
                    new ErrorMapper(),
                    Preconditions.checkNotNullFromComponent(appComponent.getBasketStateHolder()),
                    new MenuMultiLanguageFeature(featureFactory()),
                    new AcceptLanguageProvider(Preconditions.checkNotNullFromComponent(appComponent.getLocaleSource())),
                    new CyneZaMapper());
            // The restaurant info service comes from the same user session, in a second create
            // call.
            RestaurantInfoService service = Preconditions.checkNotNullFromComponent(appComponent.getUserSession()).create(RestaurantInfoService.class);
            RestaurantInfoRepository restaurantInfoRepository = new RestaurantInfoRepository(service,
                    Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts()),
                    Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()),
                    Preconditions.checkNotNullFromComponent(appComponent.getCountry()),
                    Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger()));
            // The basket state holder reaches this repository both directly and through provide,
            // and basketStorage() here is a separate call from the one given to BasketRepository.
            return new ZalleFenRepository(basketRepository, restaurantInfoRepository,
                    Preconditions.checkNotNullFromComponent(appComponent.getBasketStateHolder()), basketStorage());
        }

        /**
         * The assistant's server is the app's API server.
         */
        private JetAssistantConfigProvider jetAssistantConfigProvider() {
            String apiBaseUrl = Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()).getNetworkUrls().getApiBaseUrl();
            // One trailing slash is dropped before AssistantUrlProvider sees the URL: "host/api/"
            // becomes "host/api", "host/api" stays as it is, "host/api//" keeps one slash, and an
            // empty string stays empty. The ZalleFen use case built here pulls in the whole basket
            // and restaurant info graph.
            return new JetAssistantConfigProvider(
                    Preconditions.checkNotNullFromComponent(appComponent.getCountry()),
                    Preconditions.checkNotNullFromComponent(appComponent.authStateProvider()),
                    basketStorage(),
                    Preconditions.checkNotNullFromComponent(appComponent.getConfigProvider()),
                    new AssistantUrlProvider(apiBaseUrl.endsWith("/") ? apiBaseUrl.substring(0, apiBaseUrl.length() - 1) : apiBaseUrl),
                    Preconditions.checkNotNullFromComponent(appComponent.getAppPreferences()),
                    new AssistantInChatFeedbackFeature(featureFactory()),
                    new AssistantPreferences(Preconditions.checkNotNullFromComponent(appComponent.getApplication())),
                    new ShowZalleFenUseCase(zalleFenRepository(), new ZalleFenStateManager(), getMostRecentSearchUseCase()),
                    getMostRecentSearchUseCase());
        }

        private SerpViewModelFactory createSerpViewModelFactory() {
            // Each factory call builds a new Retrofit on the app's dispatchers, and the three
            // search services created below share its configuration.
            final retrofit2.Retrofit retrofit = SerpServices.searchRetrofit(Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()));
            // Arguments are positional. DeliveryCollectionFlag and NarrowTileAndOfflineFlag are
            // each built twice here, once for the display mapper and once for the factory, over
            // the same feature factory.
            return new SerpViewModelFactory(
                    new serp.display.mapper.RestaurantDisplayMapper(new NarrowTileAndOfflineFlag(featureFactory()), new DeliveryCollectionFlag(featureFactory())),
                    Preconditions.checkNotNullFromComponent(appComponent.getErrorHandler()),
                    Preconditions.checkNotNullFromComponent(appComponent.getPerformanceLogger()),
                    java.time.Clock.systemDefaultZone(),
                    Preconditions.checkNotNullFromComponent(appComponent.getCountry()),
                    retrofit.create(com.renvalio.serp.screen.model.network.api.RestaurantSearchV2Service.class),
                    retrofit.create(com.renvalio.serp.screen.model.network.api.CyleRexService.class),
                    retrofit.create(com.renvalio.serp.screen.model.network.api.CyleRexSuggestionsService.class),
                    new feature.flags.ShowTestRestaurantsFlag(featureFactory()),
                    new VerticalNavigationFlag(featureFactory()),
                    new DeliveryCollectionFlag(featureFactory()),
                    new NarrowTileAndOfflineFlag(featureFactory()),
                    new SerpV3Flag(featureFactory()),
                    Preconditions.checkNotNullFromComponent(appComponent.getLocaleSource()));
        }

        @Override
        public void inject(final SearchResultsActivity activity) {
            // Each setter gets a value built in this call or fetched from the app component, and
            // none depends on another, so their order carries no meaning.
            activity.setMainScreenViewModelFactory(new MainScreenViewModel.Factory());
            activity.setUtilitiesViewModelFactory(createUtilitiesViewModelFactory());
            // The assistant factory receives a finished config provider, so the basket, restaurant
            // info and recent-search graph is built at inject time, before any chat opens.
            activity.setAssistantChatViewModelFactory(new AssistantChatViewModelFactory(
                    Preconditions.checkNotNullFromComponent(appComponent.getApplication()), jetAssistantConfigProvider()));
            activity.setNavigator(Preconditions.checkNotNullFromComponent(appComponent.getNavigator()));
            // The activity gets a new SerpViewModelFactory, and with it a new Retrofit.
            activity.setViewModelFactory(createSerpViewModelFactory());
            activity.setFeatureFlagManager(Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagManager()));
            activity.setGooglePlacesSearchFeature(googlePlacesSearchFeature());
            activity.setImageProvider(Preconditions.checkNotNullFromComponent(appComponent.getImageDataSource()));
            // The flag and the handler are fresh here; the fragments receive their own.
            activity.setCyleRexFeatureHandler(new CyleRexFeatureHandler(new PredictiveCyleRexFlag(featureFactory())));
            activity.setDeliveryCollectionToggleFeature(new DeliveryCollectionFlag(featureFactory()));
            activity.setCardMovDeliveryFeeFeature(new MovDeliveryFeeFlag(featureFactory()));
            // LorvoTixChecker reads the feature flag manager, not the feature factory that the
            // other flags use.
            activity.setLorvoTixFeatureHelper(new LorvoTixChecker(Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagManager())));
            activity.setDataConsentOnHomeFeature(dataConsentFeature());
            // Yet another recent-search use case, distinct from those inside the bottom navigation
            // and assistant graphs.
            activity.setGetMostRecentSearchUseCase(getMostRecentSearchUseCase());
            activity.setSearchResultsInfoDialogFeature(new SearchResultsInfoDialogFlag(featureFactory()));
            activity.setTextSearchAutocompleteFeature(new TextSearchAutocompleteFlag(featureFactory()));
            activity.setVerticalNavigationFeature(new VerticalNavigationFlag(featureFactory()));
            activity.setMoneyFormatter(Preconditions.checkNotNullFromComponent(appComponent.getPriceFormatter()));
            activity.setDistanceFormatter(Preconditions.checkNotNullFromComponent(appComponent.getDistanceFormatter()));
            // The country also feeds the cookies store, the assistant config and the search
            // factory, each fetched separately.
            activity.setCountryCode(Preconditions.checkNotNullFromComponent(appComponent.getCountry()));
            activity.setAppComponentConfig(createAppComponentConfig());
            activity.setSplashAnimation(createSplashAnimation());
            activity.setAuthStateProvider(Preconditions.checkNotNullFromComponent(appComponent.authStateProvider()));
            // ChatAssistantConfig takes no dependencies and is new per inject.
            activity.setChatAssistantInputProcessor(new ChatAssistantConfig());
            // ChatAssistantFeatureHelper is the type whose isChatAssistantEnabled()
            // SearchResultsContent reads to show the list's assistant button.
            activity.setChatAssistantFeatureHelper(new ChatAssistantFeatureHelper(new AssistantChatFeature(featureFactory())));
            activity.setTileRedesignAndOfflinePartnersFeature(new NarrowTileAndOfflineFlag(featureFactory()));
            activity.setLimitNumberOfRatingsFeature(new LimitNumberOfRatingsFlag(featureFactory()));
            activity.setHideCyleRexProductPriceFeature(new HideCyleRexProductPriceFlag(featureFactory()));
            activity.setV3Feature(new SerpV3Flag(featureFactory()));
        }

        /**
         * The fragment shares the activity's SerpViewModel, so its factory is the activity's.
         */
        @Override
        public void inject(final CyleRexSuggestionsFragment fragment) {
            // createSerpViewModelFactory() is called again here, so this fragment's factory is a
            // new instance with its own Retrofit.
            fragment.setViewModelFactory(createSerpViewModelFactory());
            // The predictive handler wraps a new PredictiveCyleRexFlag, the same flag type the
            // activity's CyleRexFeatureHandler wraps.
            fragment.setPredictiveCyleRexFeatureHandler(new PredictiveDishSearchFeatureHandler(new PredictiveCyleRexFlag(featureFactory())));
        }

        /**
         * The refine screen also shares the activity's SerpViewModel, built by the activity's factory.
         */
        @Override
        public void inject(final RefineFragment fragment) {
            // The provider is lazy: the factory and its Retrofit are built only when SerpViewModel
            // is requested, and again on every request.
            final Provider<SerpViewModel> serpViewModel = () -> createSerpViewModelFactory().create(SerpViewModel.class);
            // Collections.singletonMap gives an immutable map whose one entry is keyed by
            // SerpViewModel.class.
            fragment.setViewModelFactory(new ViewModelFactory(Collections.<Class<?>, Provider<?>>singletonMap(SerpViewModel.class, serpViewModel)));
            fragment.setImageLoader(Preconditions.checkNotNullFromComponent(appComponent.getImageCache()));
            // These two refine features are constructed without the feature factory, unlike the
            // flags built elsewhere in this component.
            fragment.setFsaFilterFeature(new FsaFilterFeature());
            fragment.setDynamicRefinementFiltersFeature(new DynamicRefinementFiltersFeature());
            fragment.setFeatureFlagManager(Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagManager()));
        }

        /**
         * The view-based restaurant list also shares the activity's SerpViewModel, built by the
         * activity's factory.
         */
        @Override
        public void inject(final SearchResultListFragment fragment) {
            // This uses the same lazy provider and single-entry map as the refine fragment, so
            // each request builds a fresh factory.
            final Provider<SerpViewModel> serpViewModel = () -> createSerpViewModelFactory().create(SerpViewModel.class);
            fragment.setViewModelFactory(new ViewModelFactory(Collections.<Class<?>, Provider<?>>singletonMap(SerpViewModel.class, serpViewModel)));
            // A new EventTracker, separate from the one inside the cookies consent tracker.
            fragment.setPageTracker(new EventTracker());
            fragment.setEtaOnCardsFeature(new EtaOnCardsFeature());
            fragment.setRestaurantFeature(new RestaurantFeature());
            // Picasso, the image cache and the image data source are three separate app component
            // values handed to this fragment.
            fragment.setPicasso(Preconditions.checkNotNullFromComponent(appComponent.picasso()));
            fragment.setMoneyFormatter(Preconditions.checkNotNullFromComponent(appComponent.getPriceFormatter()));
            fragment.setDistanceFormatter(Preconditions.checkNotNullFromComponent(appComponent.getDistanceFormatter()));
            // The image cache also goes to the refine fragment, where it is fetched separately.
            fragment.setImageLoader(Preconditions.checkNotNullFromComponent(appComponent.getImageCache()));
            fragment.setImageProvider(Preconditions.checkNotNullFromComponent(appComponent.getImageDataSource()));
            fragment.setColorParser(new ColorParser());
            fragment.setLorvoTixFeatureHelper(new LorvoTixChecker(Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagManager())));
            // This handler is built the same way as the activity's, but as a new instance for the
            // fragment.
            fragment.setCyleRexFeatureHandler(new CyleRexFeatureHandler(new PredictiveCyleRexFlag(featureFactory())));
            fragment.setRestaurantCarouselFeature(new RestaurantCarouselFeature());
        }
    }
}
