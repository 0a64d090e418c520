/*
 * Builds the offers component for one AppCompatActivity and an AppComponent. The implementation
 * keeps three providers for its lifetime. One holds Braze's instance for the activity, one holds
 * the CardFilterChain, and one holds the ViewModelFactory, whose single map entry creates an
 * OffersScaffold. injectContentCardList fills ContentCardListFragment through its setters from the
 * app component and these providers. injectTelleNiaHowItWorksFragment fills the how-it-works
 * fragment, and injectOffersActivity sets nothing. The recent-search function, the empty-view use
 * case and the binding handler are made anew on each inject.
 */
package offers.di;

import analytics.contentcard.BrazeCardEventLogger;
import androidx.appcompat.app.AppCompatActivity;
import app.address.RecentSearchAddress;
import app.cards.filter.DeeplinkCardFilter;
import app.cards.filter.FirstTimeCustomerCardFilter;
import app.cards.filter.OfferCardFilter;
import app.cards.filter.PointsCardFilter;
import app.cards.filter.TelleNiaCardFilter;
import app.contentcards.CardFilterChain;
import app.core.AppComponent;
import app.offers.processing.DisplayTimesProcessor;
import app.featureflags.PointsFeature;
import app.featureflags.TelleNiaFeature;
import auth.AuthEventDispatcher;
import com.braze.Braze;
import com.renvalio.offers.scaffold.OffersScaffold;
import com.renvalio.offers.ui.OffersActivity;
import com.renvalio.offers.ui.contentcards.ContentCardListFragment;
import com.renvalio.offers.ui.contentcards.ContentCardsUpdateHandler;
import com.renvalio.offers.ui.contentcards.ContentCardsViewBindingHandler;
import com.renvalio.offers.ui.contentcards.EmptyViewUseCase;
import com.renvalio.offers.ui.stamps.TelleNiaHowItWorksFragment;
import config.HowItWorksConfig;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import firsttimecustomer.FirstTimeCustomerFeature;
import java.util.Collections;
import javax.inject.Provider;
import kotlin.jvm.functions.Function0;
import location.search.migration.GetMostRecentSearchUseCase;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

/**
 * Wires the offers tab (route "offers": Braze's content cards for the user) onto an AppComponent,
 * for one activity. Braze's cards pass the app's card filters (ContentCardValidators) before
 * they are shown; each filter is made anew for each chain, as the validators extend them.
 */
public final class DaggerOffersComponent {

    private DaggerOffersComponent() {
    }

    /**
     * Each call returns a fresh builder, so no activity or app component leaks between components.
     */
    public static OffersComponent.OffersComponentBuilder builder() {
        return new Builder();
    }

    /**
     * Both the activity and the app component are required; build() checks them.
     */
    private static final class Builder implements OffersComponent.OffersComponentBuilder {
        private AppCompatActivity activity;
        private AppComponent appComponent;

        @Override
        public Builder withAppComponent(final AppComponent appComponent) {
            // checkNotNull throws NullPointerException at once, here and in withActivity, instead
            // of at build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder withActivity(final AppCompatActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public OffersComponent build() {
            // Throws IllegalStateException naming AppCompatActivity or AppComponent when a setter
            // was skipped; the setters can be called in any order.
            Preconditions.checkBuilderRequirement(this.activity, AppCompatActivity.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            // Unlike the app's other screen components here, the activity is kept, because Braze's
            // instance is requested with it.
            return new OffersComponentImpl(this.activity, this.appComponent);
        }
    }

    private static final class OffersComponentImpl implements OffersComponent {
        private final AppCompatActivity activity;
        private final AppComponent appComponent;
        private Provider<Braze> brazeProvider;
        private Provider<OffersScaffold> offersScaffoldProvider;
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;
        private Provider<CardFilterChain> cardFilterChainProvider;

        private OffersComponentImpl(final AppCompatActivity activity, final AppComponent appComponent) {
            this.activity = activity;
            this.appComponent = appComponent;
            initialize();
        }

        /**
         * The raw Provider cast into a map typed Object needs the unchecked and rawtypes warnings
         * silenced.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize() {
            // DoubleCheck is lazy: Braze.getInstance runs only when the first scaffold is built,
            // at most once per component even across threads, and later scaffolds reuse that
            // instance.
            this.brazeProvider = DoubleCheck.provider(() -> Braze.getInstance(activity));
            // The method reference makes a new OffersScaffold each time the map entry is asked
            // for.
            this.offersScaffoldProvider = this::createOffersScaffold;
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(1)
                    .put(OffersScaffold.class, (Provider) this.offersScaffoldProvider)
                    .build();
            // SingleCheck keeps the first factory, so every content-card fragment injected by this
            // component shares it.
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
            // DoubleCheck builds the chain on the first injectContentCardList and hands the same
            // chain to every later one, so its filters and processor live as long as this
            // component.
            this.cardFilterChainProvider = DoubleCheck.provider(this::createCardFilterChain);
        }

        private OffersScaffold createOffersScaffold() {
            // Each scaffold shares the cached Braze instance but gets its own BrazeCardEventLogger
            // wrapped around the app's event logger.
            return new OffersScaffold(
                    brazeProvider.get(),
                    new BrazeCardEventLogger(Preconditions.checkNotNullFromComponent(appComponent.getEventLogger())),
                    Preconditions.checkNotNullFromComponent(appComponent.authStateProvider()));
        }

        private CardFilterChain createCardFilterChain() {
            // The five lambdas are handed over as factories, and nothing here calls them. The
            // processor set holds exactly one DisplayTimesProcessor, built once per chain from the
            // JSON parser, the crash logger and OfferProviderModule's clock.
            return new CardFilterChain(
                    ContentCardValidators.INSTANCE.createCardValidators(
                            () -> new OfferCardFilter(Preconditions.checkNotNullFromComponent(appComponent.getContentCardEventLogger())),
                            () -> new DeeplinkCardFilter(
                                    Preconditions.checkNotNullFromComponent(appComponent.getApplication()),
                                    Preconditions.checkNotNullFromComponent(appComponent.getContentCardEventLogger()),
                                    Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration())),
                            () -> new PointsCardFilter(new PointsFeature(Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()))),
                            () -> new TelleNiaCardFilter(new TelleNiaFeature(
                                    Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()),
                                    Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagManager()))),
                            () -> new FirstTimeCustomerCardFilter(new FirstTimeCustomerFeature(Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory())))),
                    Collections.singleton(new DisplayTimesProcessor(
                            Preconditions.checkNotNullFromComponent(appComponent.getJsonParser()),
                            Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger()),
                            OfferProviderModule.INSTANCE.provideClock())));
        }

        /**
         * Wraps a new GetMostRecentSearchUseCase around the recent-search store and lets
         * OfferProviderModule turn it into a Function0. Each call makes a new pair, so the
         * empty-view use case and the binding handler never share one.
         */
        private Function0<RecentSearchAddress> getRecentSearchUseCase() {
            return OfferProviderModule.INSTANCE.providesGetRecentSearchUseCase(
                    new GetMostRecentSearchUseCase(Preconditions.checkNotNullFromComponent(appComponent.getRecentSearchStore())));
        }

        private EmptyViewUseCase emptyViewUseCase() {
            return new EmptyViewUseCase(getRecentSearchUseCase());
        }

        /**
         * The image cache serves as the binding handler's first argument and, below, as the
         * fragment's image loader; Picasso is passed alongside it.
         */
        private ContentCardsViewBindingHandler contentCardsViewBindingHandler() {
            return new ContentCardsViewBindingHandler(
                    Preconditions.checkNotNullFromComponent(appComponent.getImageCache()),
                    Preconditions.checkNotNullFromComponent(appComponent.picasso()),
                    getRecentSearchUseCase());
        }

        @Override
        public void injectOffersActivity(final OffersActivity offersActivity) {
        }

        @Override
        public void injectContentCardList(final ContentCardListFragment instance) {
            instance.setCrashLogger(Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger()));
            instance.setViewModelFactory(viewModelFactoryProvider.get());
            instance.setNavigator(Preconditions.checkNotNullFromComponent(appComponent.getNavigator()));
            // A new AuthEventDispatcher is made for each fragment over the app's auth state
            // provider, so fragments don't share one dispatcher.
            instance.setAuthEventDispatcher(new AuthEventDispatcher(Preconditions.checkNotNullFromComponent(appComponent.authStateProvider())));
            // The update handler is new per fragment, but the chain it wraps is the one the
            // DoubleCheck provider shares across the component.
            instance.setContentCardsUpdateHandler(new ContentCardsUpdateHandler(cardFilterChainProvider.get()));
            instance.setContentCardsBindingHandler(contentCardsViewBindingHandler());
            instance.setEmptyViewUseCase(emptyViewUseCase());
            instance.setCountryCode(Preconditions.checkNotNullFromComponent(appComponent.getCountry()));
            instance.setImageLoader(Preconditions.checkNotNullFromComponent(appComponent.getImageCache()));
        }

        @Override
        public void injectTelleNiaHowItWorksFragment(final TelleNiaHowItWorksFragment instance) {
            instance.setNavigator(Preconditions.checkNotNullFromComponent(appComponent.getNavigator()));
            // Analytics, NetworkConfiguration and HowItWorksConfig are built anew for each
            // fragment from the event logger, device info and app configuration; the component
            // caches none of them.
            instance.setAnalytics(new w20.Analytics(Preconditions.checkNotNullFromComponent(appComponent.getEventLogger())));
            instance.setCrashLogger(Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger()));
            instance.setNetworkConfiguration(new rr.NetworkConfiguration(Preconditions.checkNotNullFromComponent(appComponent.getDeviceInfo())));
            instance.setUrls(new HowItWorksConfig(Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration())));
        }
    }
}
