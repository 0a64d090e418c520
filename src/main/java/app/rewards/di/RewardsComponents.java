/*
 * Builds the object graph for the rewards screen from a parent AppComponent and injects it into
 * RewardsActivity. The factory checks that the parent is non-null and creates the implementation,
 * whose constructor wires every provider once in initialize before inject can be called. Data
 * flows from the parent's network clients and configuration, through the rewards and TelleNia
 * services, into repositories and tile sources, then into a set of section providers. A content
 * source built from that set feeds RewardsViewModel, which is reached through a class-keyed map
 * behind a ViewModelFactory. Providers wrapped in DoubleCheck or SingleCheck keep one instance per
 * component; the plain lambdas build a new object on each get().
 */
package app.rewards.di;

import android.app.Application;

import com.braze.Braze;
import com.privomex.rewards.api.datasource.api.RewardsService;
import com.privomex.rewards.api.datasource.api.VouchersService;
import com.privomex.rewards.screen.RewardsActivity;
import com.privomex.rewards.screen.RewardsViewModel;
import com.privomex.tellenia.api.network.TelleNiaService;

import analytics.Analytics;
import app.accountcredit.AccountCreditTileRepository;
import app.auth.GuestSessionManager;
import app.cards.BrazeCardRepository;
import app.config.AppConfiguration;
import app.config.Country;
import app.core.AppComponent;
import app.coroutines.CoroutineContexts;
import app.format.PriceFormatter;
import app.lanralia.LanraLiaTileRepository;
import app.logout.LogoutUseCase;
import app.promocard.CardSource;
import app.promocard.SectionProvider;
import app.selrotra.TelleNiaTileRepository;
import app.util.ConnectivityChecker;
import auth.AuthEventDispatcher;
import auth.AuthStateProvider;
import auth.logout.LogoutRepository;
import client.ConsumerApi;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SetFactory;
import app.featureflags.FeatureFlag;
import app.featureflags.LanraliaFeature;
import app.featureflags.OneStateFactory;
import app.featureflags.RewardsGuestUserLoginFeature;
import app.featureflags.RewardsPromotionsFeature;
import app.featureflags.TwoStateFactory;
import repository.RewardsRepository;
import rewards.ServiceFactory;
import rewards.content.LoadBySectionStrategy;
import rewards.content.RepositoryContentSource;
import app.tellenia.TelleNiaServiceFactory;
import tiles.TileGroupFactory;
import tracking.PromotionCardLogging;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

import java.util.Set;

/**
 * Holds no state; the only way in is the static factory(), which hides the implementation classes.
 */
public final class RewardsComponents {

    /**
     * Each call returns a new ComponentFactory, and factories share nothing with each other.
     */
    public static RewardsComponent.Factory factory() {
        return new ComponentFactory();
    }

    /**
     * Each create call yields a separate component, so its cached singletons are never shared with
     * another component.
     */
    private static final class ComponentFactory implements RewardsComponent.Factory {

        /**
         * Fails with a NullPointerException before any wiring if the parent component is null.
         */
        @Override
        public RewardsComponent create(AppComponent appComponent) {
            dagger.internal.Preconditions.checkNotNull(appComponent);
            return new RewardsComponentImpl(appComponent);
        }
    }

    /**
     * Cached providers such as the Braze repository and the services live exactly as long as this
     * object.
     */
    private static final class RewardsComponentImpl implements RewardsComponent {

        private final RewardsComponentImpl self = this;

        /**
         * Kept for injectActivity's navigator lookup, while the lambdas in initialize reach the
         * parent through the captured parameter instead.
         */
        private final AppComponent appComponent;
        private Provider<Country> countryProvider;
        private Provider<PriceFormatter> priceFormatterProvider;
        private Provider<AppConfiguration> configurationProvider;
        private Provider<AuthStateProvider> authStateProvider;
        private Provider<retrofit2.Retrofit> networkClientProvider;
        private Provider<retrofit2.Retrofit> annotatedClientProvider;
        private Provider<TelleNiaService> telleNiaService;
        private Provider<TelleNiaTileRepository> telleNiaFeedProvider;
        private Provider<RewardsService> rewardsService;
        private Provider<ConsumerApi> remoteDataSourceProvider;
        private Provider<VouchersService> vouchersService;
        private Provider<RewardsRepository> rewardsRepositoryProvider;
        private Provider<AccountCreditTileRepository> rewardsFeedProvider;
        private Provider<LanraLiaTileRepository> lanraLiaFeedProvider;
        private Provider<FeatureFlag.FeatureFactory> featureFlagResolverProvider;
        private Provider<LanraliaFeature> lanraliaFeatureProvider;
        private Provider<TileGroupFactory> walletFeedSourceProvider;
        private Provider<Application> applicationProvider;
        private Provider<Braze> brazeProvider;
        private Provider<RewardsPromotionsFeature> rewardsPromotionsFeatureProvider;
        private Provider<BrazeCardRepository> brazeFeedSourceProvider;
        private Provider<Set<SectionProvider>> pluginSetProvider;
        private Provider<CardSource> feedRepositoryProvider;
        private Provider<Analytics> rewardsAnalyticsProvider;
        private Provider<RewardsGuestUserLoginFeature> guestUserLoginFeatureProvider;
        private Provider<CoroutineContexts> coroutineContextsProvider;
        private Provider<GuestSessionManager> guestSessionManagerProvider;
        private Provider<ConnectivityChecker> networkMonitorProvider;
        private Provider<PromotionCardLogging> feedImpressionTrackerProvider;
        private Provider<RewardsViewModel> rewardsScreenProvider;
        /**
         * Left raw because the map mixes the typed view model provider in as a plain Provider
         * cast.
         */
        private Provider providerMap;
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private RewardsComponentImpl(AppComponent value) {

            this.appComponent = value;

            // Running the wiring from the constructor means every field is set before inject can
            // read viewModelFactoryProvider.
            initialize(value);
        }

        /**
         * Every factory call below reads the provider fields at the moment it runs, so a field
         * must be assigned before any line that passes it on. This is why the view model
         * factory comes last.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(final AppComponent value) {
              // Each get() asks the parent again, and checkNotNullFromComponent throws if the
              // parent returns null rather than passing null on.
              this.countryProvider = () -> dagger.internal.Preconditions.checkNotNullFromComponent(value.getCountry());
              this.priceFormatterProvider = () -> dagger.internal.Preconditions.checkNotNullFromComponent(value.getPriceFormatter());
              this.configurationProvider = () -> dagger.internal.Preconditions.checkNotNullFromComponent(value.getAppConfiguration());
              this.authStateProvider = () -> dagger.internal.Preconditions.checkNotNullFromComponent(value.authStateProvider());
              this.networkClientProvider = () -> dagger.internal.Preconditions.checkNotNullFromComponent(value.getUserSession());
              // The rewards services' models are kotlinx @Serializable, so their Retrofit routes
              // the annotated calls to that converter.
              this.annotatedClientProvider = () -> value.getDispatchers();
              // The factory receives the two provider objects themselves, not their values.
              // DoubleCheck then builds the service on the first get() and returns that same
              // object on every later get().
              this.telleNiaService = DoubleCheck.provider(TelleNiaServiceFactory.create(networkClientProvider, configurationProvider));
              // A new repository is built on each get(). It is handed the service provider rather
              // than a service instance, so the cached service is fetched inside the repository.
              this.telleNiaFeedProvider = () -> new TelleNiaTileRepository(countryProvider.get(), configurationProvider.get(), authStateProvider.get(), telleNiaService);
              // Cached like the TelleNia service, so the repository and the consumer API below
              // share one rewards service.
              this.rewardsService = DoubleCheck.provider(() -> ServiceFactory.INSTANCE.createRewardsService(annotatedClientProvider.get(), configurationProvider.get()));
              // remoteDataSourceProvider is the consumer's credit history, which the repository
              // reads as the balance outside the United Kingdom and Ireland.
              this.remoteDataSourceProvider = () -> RewardsModule.consumerApi(rewardsService.get(), countryProvider.get());
              this.vouchersService = DoubleCheck.provider(() -> ServiceFactory.INSTANCE.createVouchersService(annotatedClientProvider.get(), configurationProvider.get()));
              // Each get() yields a new repository, but the three services inside it are the
              // cached instances.
              this.rewardsRepositoryProvider = () -> new RewardsRepository(rewardsService.get(), remoteDataSourceProvider.get(), vouchersService.get(), countryProvider.get());
              this.rewardsFeedProvider = () -> new AccountCreditTileRepository(rewardsRepositoryProvider.get(), authStateProvider.get());
              // The constructor reference takes no arguments, so each get() builds a new,
              // empty-argument repository.
              this.lanraLiaFeedProvider = LanraLiaTileRepository::new;
              this.featureFlagResolverProvider = () -> dagger.internal.Preconditions.checkNotNullFromComponent(value.getFeatureFactory());
              this.lanraliaFeatureProvider = () -> new LanraliaFeature(featureFlagResolverProvider.get());
              // The wallet source is made of the stamp card, account credit and LanraLia tiles;
              // the Braze source is wired on its own.
              this.walletFeedSourceProvider = () -> new TileGroupFactory(telleNiaFeedProvider.get(), rewardsFeedProvider.get(), lanraLiaFeedProvider.get(), lanraliaFeatureProvider.get());
              this.applicationProvider = () -> dagger.internal.Preconditions.checkNotNullFromComponent(value.getApplication());
              // The application is looked up only on the first get(); after that the cached Braze
              // instance is returned.
              this.brazeProvider = DoubleCheck.provider(() -> Braze.getInstance(applicationProvider.get()));
              this.rewardsPromotionsFeatureProvider = TwoStateFactory.create(featureFlagResolverProvider);
              // Cached, so the set of section providers and PromotionCardLogging receive the same
              // BrazeCardRepository instance within one component.
              this.brazeFeedSourceProvider = DoubleCheck.provider(() -> new BrazeCardRepository(brazeProvider.get(), countryProvider.get(), authStateProvider.get(), rewardsPromotionsFeatureProvider.get()));
              // Both feed sources go into the multibound set
              this.pluginSetProvider = SetFactory.<SectionProvider>builder(2, 0)
                .addProvider(walletFeedSourceProvider)
                .addProvider(brazeFeedSourceProvider)
                .build();
              // The content source sees only the set, not the single sources, so it takes in any
              // SectionProvider added to the builder above without changing this line.
              this.feedRepositoryProvider = () -> new RepositoryContentSource(pluginSetProvider.get());
              // Fetched from the parent on each get(), with the same null check as the other
              // parent lookups.
              this.rewardsAnalyticsProvider = () -> dagger.internal.Preconditions.checkNotNullFromComponent(value.eventAnalytics());
              this.guestUserLoginFeatureProvider = OneStateFactory.create(featureFlagResolverProvider);
              this.coroutineContextsProvider = () -> dagger.internal.Preconditions.checkNotNullFromComponent(value.getCoroutineContexts());
              // Each get() builds a new GuestSessionManager with its own LogoutUseCase and
              // LogoutRepository. The account store is read at that moment and is not passed
              // through checkNotNullFromComponent.
              this.guestSessionManagerProvider = () -> new GuestSessionManager(authStateProvider.get(), guestUserLoginFeatureProvider.get(), new LogoutUseCase(new LogoutRepository(value.getAccountStore(), coroutineContextsProvider.get())));
              // Supplies the connectivity checker that RewardsViewModel receives below.
              this.networkMonitorProvider = () -> dagger.internal.Preconditions.checkNotNullFromComponent(value.getConnectivityChecker());
              // brazeFeedSourceProvider is shared with the feed set above, so the card logging
              // and the content source draw from the same provider object.
              this.feedImpressionTrackerProvider = () -> new PromotionCardLogging(brazeFeedSourceProvider.get());
              // The ordering of arguments must match the RewardsViewModel constructor.
              this.rewardsScreenProvider = () -> new RewardsViewModel(countryProvider.get(), priceFormatterProvider.get(), feedRepositoryProvider.get(), new LoadBySectionStrategy(), rewardsAnalyticsProvider.get(), new AuthEventDispatcher(authStateProvider.get()), guestSessionManagerProvider.get(), networkMonitorProvider.get(), coroutineContextsProvider.get(), feedImpressionTrackerProvider.get());
              // ViewModel providers keyed by ViewModel class
              this.providerMap = dagger.internal.MapProviderFactory.<Class<?>, Object>builder(1).put(RewardsViewModel.class, (Provider) rewardsScreenProvider).build();
              // SingleCheck caches the factory, so two activities injected by one component get
              // the same ViewModelFactory. The map holds rewardsScreenProvider, not a built view
              // model, so each get() on it creates a new RewardsViewModel with a fresh
              // LoadBySectionStrategy and AuthEventDispatcher.
              this.viewModelFactoryProvider = dagger.internal.SingleCheck.provider(ViewModelModule.create(providerMap));
        }

        /**
         * Injection is only safe after construction, which the private constructor and factory
         * guarantee.
         */
        @Override
        public void inject(RewardsActivity rewardsActivity) {
            injectActivity(rewardsActivity);
        }

        /**
         * Returns the activity it received; inject ignores the return value.
         */
        private RewardsActivity injectActivity(RewardsActivity instance) {

            // Reads the cached ViewModelFactory, so the first injection triggers its creation and
            // later injections reuse it.
            instance.setViewModelFactory(viewModelFactoryProvider.get());
            // The navigator is requested from the parent on every injection and throws if the
            // parent returns null.
            instance.setNavigator(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNavigator()));
            return instance;
        }
    }
}
