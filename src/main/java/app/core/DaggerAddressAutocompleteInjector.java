/*
 * Builds the object graph for the address entry activity on top of an AppComponent. The builder
 * collects the app component and the activity, and build() creates the implementation. Its
 * constructor wires two view-model providers into a class-keyed map and wraps a ViewModelModule
 * factory over that map. inject() hands this factory to the activity, and the factory reaches view
 * models through the map. Each provider call builds a fresh view model from dependencies fetched
 * from the container at that moment, and every container getter is null-checked as it is used.
 */
package app.core;

import app.location.permission.GetUserLocationUseCase;
import com.renvalio.location.api.geo.service.JetGeolocationService;
import geolocation.GeolocationRepository;
import consumerrepository.ConsumerRepository;
import com.renvalio.consumer.api.service.ConsumerAddressService;
import location.geocode.ReverseGeocodePermissionCheckUseCase;
import android.app.Activity;
import android.content.Context;

import com.renvalio.location.api.addressautocomplete.service.AddressAutocompleteService;
import com.renvalio.peldabex.PeldaBexActivity;

import addresssearch.GetAddressSuggestionsByTextUseCase;
import analytics.EventLogger;
import app.config.Country;
import app.coroutines.ApplicationScope;
import app.coroutines.CoroutineContexts;
import app.featureflags.CheckoutAddressAuFeature;
import app.featureflags.FeatureFlag;
import app.featureflags.LocationGlobalAddressSearchFeature;
import app.location.AndroidLocationWrapper;
import app.location.permission.GetLastKnownLocationUseCase;
import app.location.permission.LocationActivityResultHelper;
import app.location.permission.LocationErrorHandler;
import app.location.permission.LocationPermissionFlowProvider;
import app.locationlogging.LocationLogger;
import app.search.RecentSearchStore;
import app.settings.AppSettingsDispatcher;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;
import location.search.migration.SaveRecentSearchUseCase;
import locationtracking.LocationEventTracker;
import peldabex.PeldaBexActivityViewModel;
import peldabex.PeldaBexGetAddressUseCaseController;
import peldabex.PeldaBexViewModel;
import pinnedaddress.PinnedConsumerAddressRepository;
import preferences.AppPreferences;
import restart.RestartDispatcher;
import retrofit2.Retrofit;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

/**
 * The address entry screen's component, on the app component: the activity's view model (location
 * errors, the result) and the search view model (suggestions and details from the app's address
 * autocomplete API, the pick saved in the recent searches; a saved address's map pin from the
 * pinned-address database).
 */
public final class DaggerAddressAutocompleteInjector {

    private DaggerAddressAutocompleteInjector() {
    }

    /**
     * Each call returns a new Builder, so no state is shared between builders.
     */
    public static AddressAutocompleteInjector.Builder builder() {
        return new Builder();
    }

    /**
     * Both the container and the activity are required; build() checks them.
     */
    private static final class Builder implements AddressAutocompleteInjector.Builder {
        private AppComponent container;
        private Activity activity;

        @Override
        public Builder setContainer(final AppComponent container) {
            // checkNotNull throws at once on null, so build() only has to catch a setter that was
            // never called.
            this.container = Preconditions.checkNotNull(container);
            return this;
        }

        @Override
        public Builder setActivity(final Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public AddressAutocompleteInjector build() {
            // build() throws if either setter was skipped; the order in which the setters were
            // called does not matter.
            Preconditions.checkBuilderRequirement(this.container, AppComponent.class);
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new AddressAutocompleteInjectorImpl(this.container, this.activity);
        }
    }

    private static final class AddressAutocompleteInjectorImpl implements AddressAutocompleteInjector {
        private final AppComponent container;
        private final Activity activity;
        private Provider<PeldaBexActivityViewModel> peldaBexActivityViewModelProvider;
        private Provider<PeldaBexViewModel> peldaBexViewModelProvider;
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private AddressAutocompleteInjectorImpl(final AppComponent container, final Activity activity) {
            this.container = container;
            this.activity = activity;
            // inject() reads viewModelFactoryProvider, so initialize() must run first; calling it
            // from the constructor guarantees that.
            initialize();
        }

        private void initialize() {
            // These are method references, so every get() runs the create method again and nothing
            // is cached at this level.
            this.peldaBexActivityViewModelProvider = this::createPeldaBexActivityViewModel;
            this.peldaBexViewModelProvider = this::createPeldaBexViewModel;
            // The map is sized for its two entries and keyed by view-model class. The raw Provider
            // casts are needed because the map's value type is Object.
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(2)
                    .put(PeldaBexActivityViewModel.class, (Provider) this.peldaBexActivityViewModelProvider)
                    .put(PeldaBexViewModel.class, (Provider) this.peldaBexViewModelProvider)
                    .build();
            // SingleCheck keeps the first ViewModelFactory it gets, so repeated inject() calls on
            // one injector share a single factory over the same map.
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
        }

        private Context context() {
            // checkNotNullFromComponent throws if the app component hands back null, so a missing
            // binding fails while a view model is being built.
            return Preconditions.checkNotNullFromComponent(container.getContext());
        }

        private CoroutineContexts coroutineContexts() {
            return Preconditions.checkNotNullFromComponent(container.getCoroutineContexts());
        }

        private EventLogger eventLogger() {
            return Preconditions.checkNotNullFromComponent(container.getEventLogger());
        }

        private AppPreferences appPreferences() {
            return Preconditions.checkNotNullFromComponent(container.getAppPreferences());
        }

        private Country country() {
            return Preconditions.checkNotNullFromComponent(container.getCountry());
        }

        private Retrofit retrofit() {
            // Every Retrofit service in this component, including the autocomplete, geolocation
            // and consumer address services, is created from the instance the container returns
            // here.
            return Preconditions.checkNotNullFromComponent(container.getDispatchers());
        }

        private RecentSearchStore recentSearchStore() {
            return Preconditions.checkNotNullFromComponent(container.getRecentSearchStore());
        }

        private FeatureFlag.FeatureFactory featureFactory() {
            return Preconditions.checkNotNullFromComponent(container.getFeatureFactory());
        }

        private AndroidLocationWrapper androidLocationWrapper() {
            // Each call builds a new wrapper. The activity's result helper and the three location
            // use cases each get their own.
            return new AndroidLocationWrapper(context(), new LocationLogger());
        }

        private AddressAutocompleteService addressAutocompleteService() {
            // Each call creates a new service from the container's Retrofit.
            return AddressAutocompleteServiceFactory.INSTANCE.createService(retrofit());
        }

        private LocationActivityResultHelper createLocationActivityResultHelper() {
            // The helper is given the ApplicationScope object itself, not a scope tied to this
            // activity.
            return new LocationActivityResultHelper(
                    appPreferences(),
                    androidLocationWrapper(),
                    new AppSettingsDispatcher(),
                    coroutineContexts(),
                    ApplicationScope.INSTANCE);
        }

        private PeldaBexActivityViewModel createPeldaBexActivityViewModel() {
            return new PeldaBexActivityViewModel(
                    new LocationErrorHandler(),
                    new LocationPermissionFlowProvider(),
                    createLocationActivityResultHelper(),
                    new RestartDispatcher(),
                    new LocationEventTracker(eventLogger()));
        }

        private PeldaBexViewModel createPeldaBexViewModel() {
            // The service is created once per view model and passed to both the suggestion use
            // case and the view model, so suggestions and their details go through the same
            // instance.
            final AddressAutocompleteService service = addressAutocompleteService();
            // Country, coroutine contexts and the feature factory are fetched from the container
            // again for each collaborator that takes them.
            return new PeldaBexViewModel(
                    new PeldaBexGetAddressUseCaseController(
                            new GetAddressSuggestionsByTextUseCase(service, country()),
                            new LocationGlobalAddressSearchFeature(featureFactory()),
                            new GetLastKnownLocationUseCase(androidLocationWrapper())),
                    service,
                    new SaveRecentSearchUseCase(recentSearchStore()),
                    recentSearchStore(),
                    new ReverseGeocodePermissionCheckUseCase(
                            new GetUserLocationUseCase(androidLocationWrapper()),
                            new LocationEventTracker(eventLogger()),
                            new GeolocationRepository(retrofit().create(JetGeolocationService.class), country()),
                            coroutineContexts()),
                    new ConsumerRepository(retrofit().create(ConsumerAddressService.class), country(), coroutineContexts()),
                    new PinnedConsumerAddressRepository(
                            Preconditions.checkNotNullFromComponent(container.getPinnedConsumerAddressDatabase()).getPinnedConsumerAddressDao(),
                            country()),
                    new CheckoutAddressAuFeature(featureFactory(), country()),
                    country());
        }

        @Override
        public void inject(final PeldaBexActivity instance) {
            // Only the viewModelFactory field is set. The activity must call inject before it asks
            // the factory for PeldaBexActivityViewModel or PeldaBexViewModel.
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
        }
    }
}
