package injection;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.renvalio.autogeolocate.LocateMeDialogFragment;
import com.renvalio.location.api.addressautocomplete.service.AddressAutocompleteService;
import com.renvalio.location.ui.locationsearch.LocationSearchActivity;
import com.renvalio.location.ui.locationsearch.LocationSearchSuggestionsFragment;

import addresssearch.GetAddressSuggestionsByTextUseCase;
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
 */
public final class LocationComponents {

    private LocationComponents() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The activity and the app component are required; build() checks them.
     */
    public static final class Builder {
        private Activity activity;
        private Fragment fragment;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder activity(final Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        public Builder fragment(final Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ComponentInjector build() {
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new LocationComponentsImpl(this.appComponent, this.activity);
        }
    }

    private static final class LocationComponentsImpl implements ComponentInjector {
        private final AppComponent appComponent;
        private final Activity activity;
        private Provider<LocationSearchViewModel> locationSearchViewModelProvider;
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private LocationComponentsImpl(final AppComponent appComponent, final Activity activity) {
            this.appComponent = appComponent;
            this.activity = activity;
            initialize();
        }

        private void initialize() {
            this.locationSearchViewModelProvider = this::createLocationSearchViewModel;
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(1)
                    .put(LocationSearchViewModel.class, (Provider) this.locationSearchViewModelProvider)
                    .build();
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
        }

        private Country country() {
            return Preconditions.checkNotNullFromComponent(appComponent.getAuthStore());
        }

        private Retrofit retrofit() {
            return Preconditions.checkNotNullFromComponent(appComponent.getDispatchers());
        }

        private RecentSearchStore recentSearchStore() {
            return Preconditions.checkNotNullFromComponent(appComponent.getMenuProvider());
        }

        private FeatureFlag.FeatureFactory featureFactory() {
            return Preconditions.checkNotNullFromComponent(appComponent.getWorkerFactory());
        }

        private AddressAutocompleteService addressAutocompleteService() {
            return AddressAutocompleteServiceFactory.INSTANCE.createService(retrofit());
        }

        private AndroidLocationWrapper androidLocationWrapper() {
            return new AndroidLocationWrapper(
                    Preconditions.checkNotNullFromComponent(appComponent.getContext()),
                    new LocationLogger());
        }

        private LocationActivityResultHelper locationActivityResultHelper(final AndroidLocationWrapper androidLocationWrapper) {
            return new LocationActivityResultHelper(
                    Preconditions.checkNotNullFromComponent(appComponent.getEventBus()),
                    androidLocationWrapper,
                    new AppSettingsDispatcher(),
                    Preconditions.checkNotNullFromComponent(appComponent.getStorage()),
                    ApplicationScope.INSTANCE);
        }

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
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
        }

        @Override
        public void inject(final LocateMeDialogFragment instance) {
            final AndroidLocationWrapper androidLocationWrapper = androidLocationWrapper();
            instance.tracker = new LocateMeTracker(Preconditions.checkNotNullFromComponent(appComponent.getConnectivity()));
            instance.locationService = new LocationService(androidLocationWrapper);
            instance.locationServiceErrors = new LocationServiceErrors(
                    activity,
                    locationActivityResultHelper(androidLocationWrapper),
                    new LocationPermissionFlowProvider(),
                    new LocationErrorHandler());
            instance.variantImagePicker = new VariantImagePicker(Preconditions.checkNotNullFromComponent(appComponent.getBuildInfo()));
        }
    }
}
