/*
 * Builds the checkout map-pin fragment's dependencies from a NativeCheckoutComponent, reaching the
 * AppComponent through it on each use. The builder requires a fragment as well, but only the
 * checkout component is kept. inject() creates one AndroidLocationWrapper and shares it between
 * the location service and the permission result helper, then sets the remaining fields with new
 * objects or container values.
 */
package injection;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import app.core.AppComponent;
import app.coroutines.ApplicationScope;
import app.location.AndroidLocationWrapper;
import app.location.permission.LocationActivityResultHelper;
import app.location.permission.LocationErrorHandler;
import app.location.permission.LocationPermissionFlowProvider;
import app.locationlogging.LocationLogger;
import app.settings.AppSettingsDispatcher;
import checkout.NativeCheckoutViewModelFactory;
import com.renvalio.checkout.ui.mapvalidation.MapValidationFragment;
import com.renvalio.location.api.geo.service.JetGeolocationService;
import dagger.internal.Preconditions;
import geolocation.GeolocationRepository;
import locationservice.LocationService;
import locationservice.LocationServiceErrors;
import mapview.MapModeBinder;

/**
 * The checkout map pin's component, on the native checkout's component: the device location and
 * the location permission handling as the map-validation route's map has them
 * (DaggerGlobalMapValidationComponent), the app's error handler, and the factory of the checkout's
 * shared view model, which geocodes the delivery address on the location API.
 */
public final class DaggerMapValidationComponent {

    private DaggerMapValidationComponent() {
    }

    /**
     * Public, unlike the other components here, because this builder has no interface of its own.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Both the native checkout component and the fragment are required; build() checks them.
     */
    public static final class Builder {
        private NativeCheckoutComponent nativeCheckoutComponent;
        private Fragment fragment;

        /**
         * Private, so builders only come from builder().
         */
        private Builder() {
        }

        public Builder nativeCheckoutComponent(final NativeCheckoutComponent nativeCheckoutComponent) {
            // A null throws right here rather than at build().
            this.nativeCheckoutComponent = Preconditions.checkNotNull(nativeCheckoutComponent);
            return this;
        }

        public Builder fragment(final Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        public MapValidationComponent build() {
            Preconditions.checkBuilderRequirement(this.nativeCheckoutComponent, NativeCheckoutComponent.class);
            Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
            // The fragment only has to pass the check; the component keeps the checkout component
            // alone.
            return new MapValidationComponentImpl(this.nativeCheckoutComponent);
        }
    }

    private static final class MapValidationComponentImpl implements MapValidationComponent {
        private final NativeCheckoutComponent nativeCheckoutComponent;

        private MapValidationComponentImpl(final NativeCheckoutComponent nativeCheckoutComponent) {
            this.nativeCheckoutComponent = nativeCheckoutComponent;
        }

        private AppComponent appComponent() {
            // Asks the checkout component each time, and throws a NullPointerException if it
            // returns null.
            return Preconditions.checkNotNullFromComponent(nativeCheckoutComponent.getAppComponent());
        }

        private Activity activity() {
            return Preconditions.checkNotNullFromComponent(nativeCheckoutComponent.getActivity());
        }

        /**
         * Takes the wrapper as a parameter so that the result helper and LocationService share the
         * same instance.
         */
        private LocationActivityResultHelper locationActivityResultHelper(final AndroidLocationWrapper androidLocationWrapper) {
            return new LocationActivityResultHelper(
                    Preconditions.checkNotNullFromComponent(appComponent().getAppPreferences()),
                    androidLocationWrapper,
                    new AppSettingsDispatcher(),
                    Preconditions.checkNotNullFromComponent(appComponent().getCoroutineContexts()),
                    ApplicationScope.INSTANCE);
        }

        private NativeCheckoutViewModelFactory nativeCheckoutViewModelFactory() {
            // Read once into a local so that all three container reads use one AppComponent.
            final AppComponent appComponent = appComponent();
            return new NativeCheckoutViewModelFactory(
                    Preconditions.checkNotNullFromComponent(nativeCheckoutComponent.getDeliveryAddress()),
                    new GeolocationRepository(
                            Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()).create(JetGeolocationService.class),
                            Preconditions.checkNotNullFromComponent(appComponent.getCountry())),
                    Preconditions.checkNotNullFromComponent(appComponent.getEventLogger()));
        }

        @Override
        public void inject(final MapValidationFragment instance) {
            // One wrapper per injection, given to both the location service and the result helper
            // below.
            final AndroidLocationWrapper androidLocationWrapper = new AndroidLocationWrapper(
                    Preconditions.checkNotNullFromComponent(appComponent().getContext()), new LocationLogger());
            instance.mapModeBinder = new MapModeBinder();
            instance.locationService = new LocationService(androidLocationWrapper);
            // The activity comes from the checkout component, not from the fragment passed to the
            // builder.
            instance.locationServiceErrors = new LocationServiceErrors(
                    activity(),
                    locationActivityResultHelper(androidLocationWrapper),
                    new LocationPermissionFlowProvider(),
                    new LocationErrorHandler());
            // Set from the app component's error handler.
            instance.boom = Preconditions.checkNotNullFromComponent(appComponent().getErrorHandler());
            // A new factory is built per injection, with the delivery address read from the
            // checkout component.
            instance.nativeCheckoutViewModelFactory = nativeCheckoutViewModelFactory();
        }
    }
}
