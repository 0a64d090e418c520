/*
 * Builds the address chooser's dependencies from an Activity and the app component. A caller sets
 * both on the Builder and calls build(). The component's constructor prepares its providers
 * straight away, so any inject call can follow. The search tracker, suggestion callback and view
 * model factory are made once per component and shared by every screen that asks for them. The
 * services, presenter, adapter and helpers are created anew for each injection or each provider
 * call.
 */
package locationdi;

import addresses.AddressSaver;
import addresssearch.GetAddressSuggestionsByTextUseCase;
import android.app.Activity;
import android.content.Context;
import app.analytics.AnalyticsTracker;
import app.config.Country;
import app.core.AppComponent;
import app.location.AndroidLocationWrapper;
import app.location.permission.GetUserLocationUseCase;
import app.locationlogging.LocationLogger;
import app.provider.LocationEnabledChecker;
import chooseaddress.ChooseAddressViewModel;
import com.renvalio.location.api.addressautocomplete.service.AddressAutocompleteService;
import com.renvalio.location.api.geo.service.JetGeolocationService;
import com.renvalio.location.data.autocomplete.SuggestionAdapter;
import com.renvalio.location.ui.autocomplete.ChooseAddressActivity;
import com.renvalio.location.ui.autocomplete.ChooseAddressActivityMembersInjector;
import com.renvalio.location.ui.autocomplete.ChooseAddressFragment;
import com.renvalio.location.ui.autocomplete.ChooseAddressFragmentMembersInjector;
import com.renvalio.location.ui.dialogs.StreetNumberDialogFragment;
import com.renvalio.location.ui.dialogs.StreetNumberDialogFragmentMembersInjector;
import core.PaymentMethod;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import geo.LocationService;
import geo.PlaceService;
import javax.inject.Provider;
import keyboard.KeyboardHider;
import location.search.migration.SaveRecentSearchUseCase;
import postcode.PostcodePattern;
import presenter.ChooseAddressPresenter;
import retrofit2.Retrofit;
import retry.RetryHelper;
import settings.SettingsStore;
import softkeyboard.KeyboardHelper;
import storage.DataHelper;
import storage.PreferencesHelper;
import subscription.SubscriptionManager;
import suggestions.SuggestionCallback;
import tracking.AddressSearchTracker;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;
import widgets.DialogHelper;

/**
 * The address chooser's component, on the app component: one per ChooseAddressActivity, which
 * hands it to its fragment and street-number dialog. Suggestions and the picked suggestion's
 * details come from the app's address autocomplete API, geocoding from its location API, and the
 * chosen address is saved as the most recent search, as the address entry does.
 */
public final class LocationComponents {

    private LocationComponents() {
    }

    /**
     * Each call returns a new, empty Builder, and builders share nothing.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Both the activity and the app component are required; build() checks them.
     */
    public static final class Builder {
        private Activity activity;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder activity(final Activity activity) {
            // A null argument fails here with a NullPointerException rather than later in build().
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ComponentInjector build() {
            // Throws IllegalStateException, naming the missing type, when either setter was never
            // called.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            // Each build makes a separate component, so two builds give two sets of the shared
            // objects.
            return new ComponentInjectorImpl(this.appComponent, this.activity);
        }
    }

    private static final class ComponentInjectorImpl implements ComponentInjector {
        private final AppComponent container;
        private final Activity activity;
        private Provider<AddressSearchTracker> addressSearchTrackerProvider;
        private Provider<SuggestionCallback> suggestionCallbackProvider;
        private Provider<ChooseAddressViewModel> chooseAddressViewModelProvider;
        /**
         * This is a raw Provider because it yields a map from view model class to that class's
         * provider.
         */
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;
        private Provider<LocationService> locationServiceProvider;
        private Provider<PlaceService> placeServiceProvider;

        private ComponentInjectorImpl(final AppComponent container, final Activity activity) {
            this.container = container;
            this.activity = activity;
            // The providers must exist before any inject call, so they are set up from the
            // constructor.
            initialize();
        }

        private void initialize() {
            // SingleCheck keeps the first tracker it creates, so the activity's presenter and the
            // fragment's search tracker get the same instance.
            this.addressSearchTrackerProvider = SingleCheck.provider(() -> new AddressSearchTracker(analyticsTracker()));
            // One cached callback goes both to the fragment and to its SuggestionAdapter, so both
            // hold the same object.
            this.suggestionCallbackProvider = SingleCheck.provider(SuggestionCallback::new);
            // This provider is not cached: each get() builds a new view model with a fresh
            // location wrapper and logger.
            this.chooseAddressViewModelProvider = () -> new ChooseAddressViewModel(
                    new GetUserLocationUseCase(new AndroidLocationWrapper(context(), new LocationLogger())));
            // This must run after the view model provider is assigned, because the map captures
            // the field's current value; with a size of 1, it holds only ChooseAddressViewModel.
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(1)
                    .put(ChooseAddressViewModel.class, (Provider) this.chooseAddressViewModelProvider)
                    .build();
            // Cached, so the fragment gets the same factory on every injection.
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
            // Not cached: every get() creates a new geolocation Retrofit service and a new
            // LocationService.
            this.locationServiceProvider = () -> new LocationService(retrofit().create(JetGeolocationService.class), country());
            this.placeServiceProvider = () -> new PlaceService(addressAutocompleteService(), country());
        }

        private Context context() {
            // checkNotNullFromComponent throws a NullPointerException when the app component
            // returns null, rather than passing null on.
            return Preconditions.checkNotNullFromComponent(container.getContext());
        }

        private AnalyticsTracker analyticsTracker() {
            return Preconditions.checkNotNullFromComponent(container.getTracker());
        }

        private Country country() {
            return Preconditions.checkNotNullFromComponent(container.getCountry());
        }

        private Retrofit retrofit() {
            // Both API services are created from this Retrofit instance, which comes from the app
            // component's getDispatchers().
            return Preconditions.checkNotNullFromComponent(container.getDispatchers());
        }

        private AddressAutocompleteService addressAutocompleteService() {
            // Retrofit creates a new service object on each call, so every caller gets its own.
            return retrofit().create(AddressAutocompleteService.class);
        }

        private ChooseAddressPresenter chooseAddressPresenter() {
            // A new presenter for each activity injection, built on the cached tracker.
            return new ChooseAddressPresenter(addressSearchTrackerProvider.get());
        }

        /**
         * The fragment being injected is also the adapter's listener, so the adapter reports back
         * to that fragment.
         */
        private SuggestionAdapter suggestionAdapter(final ChooseAddressFragment listener) {
            return new SuggestionAdapter(
                    activity,
                    new GetAddressSuggestionsByTextUseCase(addressAutocompleteService(), country()),
                    suggestionCallbackProvider.get(),
                    listener);
        }

        @Override
        public void inject(final ChooseAddressActivity instance) {
            // LocationEnabledChecker is built from the application rather than the activity.
            ChooseAddressActivityMembersInjector.injectPresenter(instance, chooseAddressPresenter());
            ChooseAddressActivityMembersInjector.injectLocationSettings(instance,
                    new LocationEnabledChecker(container.getApplication()));
        }

        @Override
        public void inject(final ChooseAddressFragment instance) {
            ChooseAddressFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
            // Providers are injected here, not instances, so each get() in the fragment yields a
            // new service.
            ChooseAddressFragmentMembersInjector.injectLocationProvider(instance, locationServiceProvider);
            ChooseAddressFragmentMembersInjector.injectPlaceProvider(instance, placeServiceProvider);
            ChooseAddressFragmentMembersInjector.injectSuggestionCallback(instance, suggestionCallbackProvider.get());
            // The adapter is built for each injection but shares the cached callback the fragment
            // received just before.
            ChooseAddressFragmentMembersInjector.injectSuggestionAdapter(instance, suggestionAdapter(instance));
            // Keyboard hiding is tied to the component's activity, not to the fragment.
            ChooseAddressFragmentMembersInjector.injectKeyboardHelper(instance, new KeyboardHelper(new KeyboardHider(activity)));
            ChooseAddressFragmentMembersInjector.injectSubscriptions(instance, new SubscriptionManager());
            ChooseAddressFragmentMembersInjector.injectLogger(instance,
                    Preconditions.checkNotNullFromComponent(container.getCrashLogger()));
            ChooseAddressFragmentMembersInjector.injectPostcodePattern(instance, new PostcodePattern(country()));
            // The chosen address is stored as the most recent search through the app component's
            // recent search store.
            ChooseAddressFragmentMembersInjector.injectAddressSaver(instance,
                    new AddressSaver(new SaveRecentSearchUseCase(
                            Preconditions.checkNotNullFromComponent(container.getRecentSearchStore()))));
            ChooseAddressFragmentMembersInjector.injectEventTracker(instance, analyticsTracker());
            // The same tracker instance as the activity's presenter.
            ChooseAddressFragmentMembersInjector.injectSearchTracker(instance, addressSearchTrackerProvider.get());
            ChooseAddressFragmentMembersInjector.injectPreferencesHelper(instance, new PreferencesHelper());
            ChooseAddressFragmentMembersInjector.injectErrorHandler(instance, new PaymentMethod());
            ChooseAddressFragmentMembersInjector.injectCountry(instance, country());
            ChooseAddressFragmentMembersInjector.injectSettingsStore(instance, new SettingsStore());
            ChooseAddressFragmentMembersInjector.injectDialogHelper(instance, new DialogHelper());
            ChooseAddressFragmentMembersInjector.injectRetryHelper(instance, new RetryHelper());
            ChooseAddressFragmentMembersInjector.injectUserSession(instance,
                    Preconditions.checkNotNullFromComponent(container.getConnectivityChecker()));
            ChooseAddressFragmentMembersInjector.injectDataHelper(instance, new DataHelper());
        }

        @Override
        public void inject(final StreetNumberDialogFragment instance) {
            // The dialog needs only the analytics tracker, which is read from the app component on
            // each injection.
            StreetNumberDialogFragmentMembersInjector.injectTracker(instance, analyticsTracker());
        }
    }
}
