/*
 * Implements a Dagger-style component by hand for the location screens. The builder collects an
 * activity, an optional fragment and the AppComponent, and build() checks the required two before
 * returning a ComponentInjector. The implementation sets up its providers once in its constructor:
 * two view-model providers that build a new view model on every request, a map of them keyed by
 * view-model class, and a ViewModelFactory provider that keeps the first factory it makes. Each
 * inject() method then fills the target's fields, building most helpers anew from the
 * AppComponent's getters on each call.
 */
package injection;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.renvalio.autogeolocate.LocateMeDialogFragment;
import com.renvalio.location.api.addressautocomplete.service.AddressAutocompleteService;
import com.renvalio.location.ui.locationsearch.LocationSearchActivity;
import com.renvalio.location.ui.locationsearch.LocationSearchSuggestionsFragment;
import com.renvalio.location.ui.searchbox.LocationFragment;

import addresssearch.GetAddressSuggestionsByTextUseCase;
import addresssearch.LocationSearchAddressFeatureHandler;
import app.settings.AppSettingsDispatcher;
import core.CoreDependency;
import errors.LocationError;
import locationconfig.LocationInputConfiguration;
import locationsearch.LocationViewModel;
import platform.PlatformDependency;
import suggestions.SuggestionSourceChecker;
import app.config.Country;
import app.core.AddressAutocompleteServiceFactory;
import app.core.AppComponent;
import app.coroutines.ApplicationScope;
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
import locationservice.LocationService;
import locationservice.LocationServiceErrors;
import peldabex.PeldaBexGetAddressUseCaseController;
import retrofit2.Retrofit;
import search.LocationSearchViewModel;
import tracking.LocateMeTracker;
import variant.VariantImagePicker;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

/**
 * The location search screen's component, on the app component: the search's view model asks the
 * app's address autocomplete API for suggestions and saves the pick in the recent searches, as the
 * address entry (DaggerAddressAutocompleteInjector) does; the locate-me dialog gets the device's
 * location and the location permission handling as the map (DaggerGlobalMapValidationComponent)
 * does. The fragment is optional: the screen's own component is built without it.
 * The old home's location search box (searchbox.LocationFragment) gets its view model from the same
 * sources, and the app component's navigator, error handler and tracker.
 */
public final class LocationComponents {

    /**
     * No instances are made, and builder() is the entry point.
     */
    private LocationComponents() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The activity and the app component are required; build() checks them.
     */
    public static final class Builder {
        /**
         * Set through activity(), required by build(), and passed on to LocationServiceErrors and
         * LocationError.
         */
        private Activity activity;
        /**
         * Set by either fragment() or component(), and build() does not require it.
         */
        private Fragment fragment;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Preconditions.checkNotNull throws a NullPointerException on null, so the field is either
         * unset or non-null.
         */
        public Builder activity(final Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        public Builder fragment(final Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        /** The location search box that the component injects. */
        public Builder component(final Fragment fragment) {
            // Writes the same field as fragment(), so whichever of the two is called last wins.
            return fragment(fragment);
        }

        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Each checkBuilderRequirement throws IllegalStateException naming the class when its
         * field was never set; the fragment is not checked.
         */
        public ComponentInjector build() {
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new LocationComponentsImpl(this.appComponent, this.activity);
        }
    }

    /**
     * The AppComponent and the activity are fixed at construction, and the four providers are
     * assigned once in initialize() and then only read.
     */
    private static final class LocationComponentsImpl implements ComponentInjector {
        private final AppComponent appComponent;
        private final Activity activity;
        private Provider<LocationSearchViewModel> locationSearchViewModelProvider;
        private Provider<LocationViewModel> locationViewModelProvider;
        /**
         * Provides a Map from view-model class to that class's provider; it is held raw, so its
         * element types are not checked at compile time.
         */
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private LocationComponentsImpl(final AppComponent appComponent, final Activity activity) {
            this.appComponent = appComponent;
            this.activity = activity;
            // Runs last in the constructor, so the providers exist before any inject() call can
            // read viewModelFactoryProvider.
            initialize();
        }

        private void initialize() {
            // These are method references, so each get() calls the matching create method and
            // returns a new view model with new use cases.
            this.locationSearchViewModelProvider = this::createLocationSearchViewModel;
            this.locationViewModelProvider = this::createLocationViewModel;
            // The map is sized for exactly two entries, and the (Provider) casts drop the generic
            // types so both providers fit the map's Object value type.
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(2)
                    .put(LocationSearchViewModel.class, (Provider) this.locationSearchViewModelProvider)
                    .put(LocationViewModel.class, (Provider) this.locationViewModelProvider)
                    .build();
            // SingleCheck keeps the first ViewModelFactory it gets from the ViewModelModule
            // provider, so every later get() on this component returns that same factory. The view
            // models behind it are still made per request.
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
        }

        /**
         * Re-reads the country from the AppComponent on every call and throws a
         * NullPointerException if it is null.
         */
        private Country country() {
            return Preconditions.checkNotNullFromComponent(appComponent.getCountry());
        }

        /**
         * The Retrofit instance comes from the AppComponent's getDispatchers().
         */
        private Retrofit retrofit() {
            return Preconditions.checkNotNullFromComponent(appComponent.getDispatchers());
        }

        private RecentSearchStore recentSearchStore() {
            return Preconditions.checkNotNullFromComponent(appComponent.getRecentSearchStore());
        }

        private FeatureFlag.FeatureFactory featureFactory() {
            return Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory());
        }

        /**
         * Makes a new service on each call; the create methods call this once and hand the same
         * service to the controller and to the view model.
         */
        private AddressAutocompleteService addressAutocompleteService() {
            return AddressAutocompleteServiceFactory.INSTANCE.createService(retrofit());
        }

        /**
         * Makes a new wrapper per call; inject(LocateMeDialogFragment) makes one and shares it
         * between LocationService and the activity result helper.
         */
        private AndroidLocationWrapper androidLocationWrapper() {
            return new AndroidLocationWrapper(
                    Preconditions.checkNotNullFromComponent(appComponent.getContext()),
                    new LocationLogger());
        }

        /**
         * Passes the given wrapper on, so the caller decides which wrapper the helper shares.
         */
        private LocationActivityResultHelper locationActivityResultHelper(final AndroidLocationWrapper androidLocationWrapper) {
            return new LocationActivityResultHelper(
                    Preconditions.checkNotNullFromComponent(appComponent.getAppPreferences()),
                    androidLocationWrapper,
                    new AppSettingsDispatcher(),
                    Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts()),
                    ApplicationScope.INSTANCE);
        }

        private PeldaBexGetAddressUseCaseController getAddressUseCaseController(final AddressAutocompleteService service) {
            return new PeldaBexGetAddressUseCaseController(
                    new GetAddressSuggestionsByTextUseCase(service, country()),
                    new LocationGlobalAddressSearchFeature(featureFactory()),
                    getLastKnownLocationUseCase());
        }

        /**
         * Builds its own AndroidLocationWrapper, so no two use cases share a wrapper.
         */
        private GetLastKnownLocationUseCase getLastKnownLocationUseCase() {
            return new GetLastKnownLocationUseCase(
                    new AndroidLocationWrapper(
                            Preconditions.checkNotNullFromComponent(appComponent.getContext()),
                            new LocationLogger()));
        }

        /**
         * getLastKnownLocationUseCase() runs twice here, once inside the controller and once for
         * the view model, so the two hold separate use cases. recentSearchStore() is also read
         * twice.
         */
        private LocationViewModel createLocationViewModel() {
            final AddressAutocompleteService service = addressAutocompleteService();
            return new LocationViewModel(
                    Preconditions.checkNotNullFromComponent(appComponent.getContext()),
                    getAddressUseCaseController(service),
                    service,
                    new SaveRecentSearchUseCase(recentSearchStore()),
                    recentSearchStore(),
                    getLastKnownLocationUseCase(),
                    country());
        }

        /**
         * Reads the header and hint strings from the AppComponent's resources on every call, while
         * the remaining arguments are fixed literals.
         */
        private LocationInputConfiguration locationInputConfiguration() {
            final android.content.res.Resources resources = Preconditions.checkNotNullFromComponent(appComponent.getResources());
            return new LocationInputConfiguration(
                    resources.getString(com.renvalio.location.R.string.location_search_header),
                    resources.getString(com.renvalio.location.R.string.location_search_hint),
                    true, false, false, 0, true, true);
        }

        /**
         * Builds the same controller as getAddressUseCaseController(), but inline. Unlike
         * createLocationViewModel(), it passes no context and no second last-known-location use
         * case.
         */
        private LocationSearchViewModel createLocationSearchViewModel() {
            final AddressAutocompleteService service = addressAutocompleteService();
            return new LocationSearchViewModel(
                    new PeldaBexGetAddressUseCaseController(
                            new GetAddressSuggestionsByTextUseCase(service, country()),
                            new LocationGlobalAddressSearchFeature(featureFactory()),
                            new GetLastKnownLocationUseCase(
                                    new AndroidLocationWrapper(
                                            Preconditions.checkNotNullFromComponent(appComponent.getContext()),
                                            new LocationLogger()))),
                    service,
                    new SaveRecentSearchUseCase(recentSearchStore()),
                    recentSearchStore(),
                    country());
        }

        @Override
        public void inject(final LocationSearchActivity instance) {
        }

        @Override
        public void inject(final LocationSearchSuggestionsFragment instance) {
            // Gets the component's shared ViewModelFactory, the same one that LocationFragment
            // receives.
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
        }

        @Override
        public void inject(final LocateMeDialogFragment instance) {
            // One wrapper feeds both LocationService and, through locationActivityResultHelper(),
            // the LocationServiceErrors, so both work with the same wrapper object.
            final AndroidLocationWrapper androidLocationWrapper = androidLocationWrapper();
            instance.tracker = new LocateMeTracker(Preconditions.checkNotNullFromComponent(appComponent.getEventLogger()));
            instance.locationService = new LocationService(androidLocationWrapper);
            // Uses the activity that was passed to the builder.
            instance.locationServiceErrors = new LocationServiceErrors(
                    activity,
                    locationActivityResultHelper(androidLocationWrapper),
                    new LocationPermissionFlowProvider(),
                    new LocationErrorHandler());
            instance.variantImagePicker = new VariantImagePicker(Preconditions.checkNotNullFromComponent(appComponent.getAppFlavor()));
        }

        @Override
        public void inject(final LocationFragment instance) {
            // Every field is filled on each call. Apart from the shared view-model factory and the
            // AppComponent's own objects, each helper is newly built.
            instance.navigator = Preconditions.checkNotNullFromComponent(appComponent.getNavigator());
            instance.appSettingsDispatcher = new AppSettingsDispatcher();
            instance.locationSearchAddressFeatureHandler = new LocationSearchAddressFeatureHandler(
                    new LocationGlobalAddressSearchFeature(featureFactory()));
            // The input configuration's strings come from the AppComponent's resources at
            // injection time.
            instance.inputConfig = locationInputConfiguration();
            instance.suggestionSourceChecker = new SuggestionSourceChecker(country());
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
            instance.errorHandler = Preconditions.checkNotNullFromComponent(appComponent.getErrorHandler());
            instance.locationError = new LocationError(activity);
            instance.analyticsTracker = Preconditions.checkNotNullFromComponent(appComponent.getTracker());
            instance.coreDependency = new CoreDependency(Preconditions.checkNotNullFromComponent(appComponent.getContext()));
            instance.platformDependency = new PlatformDependency(country());
        }
    }
}
