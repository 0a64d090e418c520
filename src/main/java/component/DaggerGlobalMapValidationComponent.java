/*
 * Builds the map validation fragment's object graph by hand from a GlobalMapValidationDependencies
 * supplied by the host. Builder collects the dependencies and the fragment. build() checks that
 * both were set and creates GlobalMapValidationComponentImpl, and inject() then fills the
 * fragment's fields. One AndroidLocationWrapper is made when the component is built and is shared
 * by everything injected from it; every other object is created anew on each inject call. Each
 * value read from the dependencies is null-checked as it is used, so a missing one fails with a
 * NullPointerException at that point.
 */
package component;

import android.content.Context;
import androidx.fragment.app.Fragment;
import app.address.format.CountryBoundsConfiguration;
import app.boom.Boom;
import app.coroutines.ApplicationScope;
import app.location.AndroidLocationWrapper;
import app.location.permission.LocationActivityResultHelper;
import app.location.permission.LocationErrorHandler;
import app.location.permission.LocationPermissionFlowProvider;
import app.locationlogging.LocationLogger;
import app.search.LocationBounds;
import app.settings.AppSettingsDispatcher;
import com.renvalio.location.ui.mapvalidation.GlobalMapValidationFragment;
import com.renvalio.location.ui.mapvalidation.viewmodel.MapValidationViewModelFactory;
import dagger.internal.Preconditions;
import location.mapvalidation.di.GlobalMapValidationComponent;
import locationservice.LocationService;
import mapview.DefaultMapLocationProvider;
import mapview.MapModeBinder;

/**
 * The map fragment's component, on the hosting activity's dependencies: the device location, the
 * location permission and error handling, the country's bounds and the view model factory.
 */
public final class DaggerGlobalMapValidationComponent {

    private DaggerGlobalMapValidationComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Both the dependencies and the fragment are required; build() checks them.
     */
    public static final class Builder {
        private GlobalMapValidationDependencies dependencies;
        private Fragment fragment;

        private Builder() {
        }

        /**
         * Rejects null at once, so a null argument fails here rather than later in build().
         */
        public Builder dependencies(final GlobalMapValidationDependencies dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        public Builder fragment(final Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        public GlobalMapValidationComponent build() {
            // Throws IllegalStateException naming the class if its setter was never called.
            Preconditions.checkBuilderRequirement(this.dependencies, GlobalMapValidationDependencies.class);
            Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
            return new GlobalMapValidationComponentImpl(this.dependencies);
        }
    }

    private static final class GlobalMapValidationComponentImpl implements GlobalMapValidationComponent {
        private final GlobalMapValidationDependencies dependencies;
        private final AndroidLocationWrapper androidLocationWrapper;

        private GlobalMapValidationComponentImpl(final GlobalMapValidationDependencies dependencies) {
            this.dependencies = dependencies;
            // Built in the constructor, so a null Context from the dependencies makes build()
            // itself throw, not inject(). This single wrapper backs both the LocationService and
            // the LocationActivityResultHelper of every inject call.
            this.androidLocationWrapper = new AndroidLocationWrapper(context(), new LocationLogger());
        }

        private Context context() {
            return Preconditions.checkNotNullFromComponent(dependencies.getContext());
        }

        /**
         * Returns a new LocationBounds on each call, over the Country that getBasketRepository()
         * returns.
         */
        private LocationBounds locationBounds() {
            return new LocationBounds(new CountryBoundsConfiguration(
                    Preconditions.checkNotNullFromComponent(dependencies.getBasketRepository())));
        }

        private LocationActivityResultHelper locationActivityResultHelper() {
            return new LocationActivityResultHelper(
                    Preconditions.checkNotNullFromComponent(dependencies.getMenuRepository()),
                    androidLocationWrapper,
                    new AppSettingsDispatcher(),
                    Preconditions.checkNotNullFromComponent(dependencies.getDisplayItemSelectorModule()),
                    ApplicationScope.INSTANCE);
        }

        /**
         * Reads the router's mapParams() on each call, so the factory gets the params as they are
         * when inject runs.
         */
        private MapValidationViewModelFactory mapValidationViewModelFactory() {
            return new MapValidationViewModelFactory(
                    Preconditions.checkNotNullFromComponent(dependencies.getMapValidationRouter()).mapParams(),
                    Preconditions.checkNotNullFromComponent(dependencies.getBasketStore()),
                    Preconditions.checkNotNullFromComponent(dependencies.getPinnedConsumerAddressRepository()));
        }

        @Override
        public void inject(final GlobalMapValidationFragment instance) {
            instance.mapModeBinder = new MapModeBinder();
            instance.locationService = new LocationService(androidLocationWrapper);
            instance.boom = new Boom();
            instance.mapValidationViewModelFactory = mapValidationViewModelFactory();
            instance.addressLocationValidator = locationBounds();
            // A second LocationBounds, separate from the addressLocationValidator instance but
            // built from the same country.
            instance.defaultMapLocationProvider = new DefaultMapLocationProvider(locationBounds());
            instance.locationActivityResultHelper = locationActivityResultHelper();
            instance.handleLocationErrorUseCase = new LocationErrorHandler();
            instance.observeLocationErrorUseCase = new LocationPermissionFlowProvider();
        }
    }
}
