/*
 * Assembles the map-validation screen's component from an AppComponent and an activity: the
 * builder collects both and checks them, then the component serves each dependency on request.
 * Nothing is cached, so every getter reads the app component again or constructs a new object.
 * inject ties these together, building the view model factory from the router's map parameters,
 * the event logger and a new pinned-address store.
 */
package location.mapvalidation.di;

import analytics.EventLogger;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import app.config.Country;
import app.core.AppComponent;
import app.coroutines.CoroutineContexts;
import app.location.LocationRepository;
import com.renvalio.location.ui.mapvalidation.MapValidationActivity;
import com.renvalio.location.ui.mapvalidation.viewmodel.MapValidationViewModelFactory;
import component.GlobalMapValidationDependencies;
import dagger.internal.Preconditions;
import kirk.logging.KirkLogger;
import location.mapvalidation.routing.MapValidationRouter;
import pinnedaddress.PinnedConsumerAddressRepository;
import preferences.AppPreferences;

/**
 * The map-validation screen's component, on the app component: the app's members by type, the
 * router that reads the caller's extras, the store of confirmed pins and the view model factory the
 * activity shares with its map fragment; it is also the dependencies of the map fragment's component.
 */
public final class DaggerMapValidationComponent {

    private DaggerMapValidationComponent() {
    }

    /**
     * Each call starts a new builder with neither value set.
     */
    public static MapValidationComponent.MapValidationBuilder builder() {
        return new Builder();
    }

    /**
     * Both the app component and the activity are required; build() checks them.
     */
    private static final class Builder implements MapValidationComponent.MapValidationBuilder {
        /**
         * Stays null until its setter runs; build() rejects the builder if it is still null.
         */
        private AppComponent appComponent;
        private Activity activity;

        @Override
        public Builder appComponent(final AppComponent container) {
            // A null argument throws NullPointerException at once, not later at build().
            this.appComponent = Preconditions.checkNotNull(container);
            return this;
        }

        @Override
        public Builder activity(final Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public MapValidationComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the type when its setter
            // was never called; the app component is checked before the activity.
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new MapValidationComponentImpl(this.appComponent, this.activity);
        }
    }

    /**
     * One instance serves both interfaces, so the same getters feed this screen and any component
     * that takes GlobalMapValidationDependencies.
     */
    private static final class MapValidationComponentImpl implements MapValidationComponent, GlobalMapValidationDependencies {
        private final AppComponent appComponent;
        private final Activity activity;

        private MapValidationComponentImpl(final AppComponent appComponent, final Activity activity) {
            this.appComponent = appComponent;
            this.activity = activity;
        }

        /**
         * Each getter passing on an app component value returns the value of its declared type,
         * whatever the getter is called; a null from the app component throws
         * NullPointerException.
         */
        @Override
        public CoroutineContexts getDisplayItemSelectorModule() {
            return Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts());
        }

        @Override
        public AppPreferences getMenuRepository() {
            return Preconditions.checkNotNullFromComponent(appComponent.getAppPreferences());
        }

        @Override
        public Country getBasketRepository() {
            return Preconditions.checkNotNullFromComponent(appComponent.getCountry());
        }

        @Override
        public KirkLogger getMenuUtils() {
            return Preconditions.checkNotNullFromComponent(appComponent.getKirkLogger());
        }

        @Override
        public Application getApplication() {
            return Preconditions.checkNotNullFromComponent(appComponent.getApplication());
        }

        @Override
        public EventLogger getBasketStore() {
            return Preconditions.checkNotNullFromComponent(appComponent.getEventLogger());
        }

        @Override
        public Context getContext() {
            return Preconditions.checkNotNullFromComponent(appComponent.getContext());
        }

        /**
         * Returned as given to the builder, which already refused null.
         */
        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public LocationRepository getLocationRepository() {
            // A new LocationRepository on every call, on the app component's context.
            return new LocationRepository(getContext());
        }

        @Override
        public MapValidationRouter getMapValidationRouter() {
            // A new router per call, on the activity given to the builder.
            return new MapValidationRouter(activity);
        }

        @Override
        public PinnedConsumerAddressRepository getPinnedConsumerAddressRepository() {
            // The store takes the DAO of the app component's pinned-address database and the
            // Country that getBasketRepository returns.
            return new PinnedConsumerAddressRepository(
                    Preconditions.checkNotNullFromComponent(appComponent.getPinnedConsumerAddressDatabase()).getPinnedConsumerAddressDao(),
                    getBasketRepository());
        }

        @Override
        public void inject(final MapValidationActivity mapValidationActivity) {
            // Each inject assigns the activity's field directly with a new factory; the router's
            // map parameters are read once, when inject runs.
            mapValidationActivity.mapValidationViewModelFactory =
                    new MapValidationViewModelFactory(getMapValidationRouter().mapParams(), getBasketStore(), getPinnedConsumerAddressRepository());
        }
    }
}
