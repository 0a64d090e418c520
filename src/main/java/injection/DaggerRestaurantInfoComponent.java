/*
 * Builds the restaurant-information activity's dependencies from an AppComponent and the page's
 * Activity. The builder requires both and passes both on, while RestaurantInfoComponentImpl caches
 * nothing: each inject() creates a new view-model factory, presenter and helpers, fetching shared
 * services from the app component with null checks.
 */
package injection;

import android.app.Activity;
import app.browser.LaunchInDefaultBrowser;
import app.browser.ReportProblemUrlGenerator;
import app.config.AppConfiguration;
import app.core.AppComponent;
import app.events3.EventSink;
import app.featureflags.ColophonFeature;
import app.featureflags.MenuDsaContentReportFeature;
import app.ratings.RatingsSiteUrls;
import app.restaurantinfo.di.RestaurantInfoComponent;
import app.util.CountryContactProvider;
import app.variantstring.VariantStringPicker;
import com.renvalio.app.R;
import com.renvalio.restaurantinfo.network.api.HygieneService;
import com.renvalio.restaurantinfo.network.api.RestaurantInfoService;
import com.renvalio.restaurantinfo.ui.RestaurantInfoActivity;
import dagger.internal.Preconditions;
import java.util.Collections;
import mobileservices.MobileServicesCheckerFactory;
import restaurant.info.view.RestaurantInfoPresenter;
import restaurant.info.view.TraderDeclarationText;
import retrofit2.Retrofit;
import viewmodel.RestaurantInfoViewModelFactory;

/**
 * Wires the restaurant information page onto an AppComponent and the page's activity, both
 * supplied at build time. Its services (the manifest read by URL and the hygiene rating) are made
 * on the app's Retrofit.
 */
public final class DaggerRestaurantInfoComponent {

    private DaggerRestaurantInfoComponent() {
    }

    /**
     * Each call returns a new builder, so nothing carries over between components.
     */
    public static RestaurantInfoComponent.RestaurantInfoComponentBuilder builder() {
        return new Builder();
    }

    private static final class Builder implements RestaurantInfoComponent.RestaurantInfoComponentBuilder {
        private AppComponent appComponent;

        private Activity activity;

        @Override
        public Builder setAppComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder setActivity(final Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public RestaurantInfoComponent build() {
            // Both checks run before construction; a setter that was never called fails here with
            // an IllegalStateException naming the class, and a null argument was already rejected
            // by the setter.
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new RestaurantInfoComponentImpl(this.appComponent, this.activity);
        }
    }

    private static final class RestaurantInfoComponentImpl implements RestaurantInfoComponent {
        private final AppComponent appComponent;

        /**
         * Supplies the presenter and trader-declaration text with a context, and its resources
         * give the app-name string in inject().
         */
        private final Activity activity;

        private RestaurantInfoComponentImpl(final AppComponent appComponent, final Activity activity) {
            this.appComponent = appComponent;
            this.activity = activity;
        }

        private AppConfiguration appConfiguration() {
            return Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration());
        }

        private Retrofit retrofit() {
            return Preconditions.checkNotNullFromComponent(appComponent.getDispatchers());
        }

        private RestaurantInfoViewModelFactory restaurantInfoViewModelFactory() {
            // Two service implementations are created from the same Retrofit; the factory is also
            // given the system clock in UTC and the app's country and configuration.
            return new RestaurantInfoViewModelFactory(
                    retrofit().create(RestaurantInfoService.class),
                    retrofit().create(HygieneService.class),
                    appConfiguration(),
                    Preconditions.checkNotNullFromComponent(appComponent.getCountry()),
                    java.time.Clock.systemUTC(),
                    Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger()),
                    Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagManager()));
        }

        /** The form for reporting a restaurant is a page of the country's website. */
        private ReportProblemUrlGenerator reportProblemUrlGenerator() {
            // Plain concatenation adds no separator, so the base URL must end with '/' for the
            // result to be the base path followed by report-restaurant.
            return new ReportProblemUrlGenerator(appConfiguration().getNetworkUrls().getBaseUrl() + "report-restaurant");
        }

        private RestaurantInfoPresenter restaurantInfoPresenter() {
            // A new MobileServicesChecker on every call; the two feature wrappers are each given
            // the app's feature factory.
            return new RestaurantInfoPresenter(
                    activity,
                    MobileServicesCheckerFactory.newInstance(
                            Preconditions.checkNotNullFromComponent(appComponent.getApplication()),
                            Preconditions.checkNotNullFromComponent(appComponent.getDeviceInfo()),
                            Preconditions.checkNotNullFromComponent(appComponent.getDebugPreferences())),
                    new TraderDeclarationText(activity, new variants.VariantStringPicker(activity.getResources())),
                    reportProblemUrlGenerator(),
                    Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagManager()),
                    new MenuDsaContentReportFeature(Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory())),
                    new ColophonFeature(Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory())));
        }

        @Override
        public void inject(final RestaurantInfoActivity restaurantInfoActivity) {
            // Each setter receives either a new object or a value fetched again from the app
            // component, so two injected activities share only what the app component itself
            // returns.
            restaurantInfoActivity.setViewModelFactory(restaurantInfoViewModelFactory());
            restaurantInfoActivity.setInfoBinder(restaurantInfoPresenter());
            restaurantInfoActivity.setEventSink(new EventSink.DefaultImpl());
            restaurantInfoActivity.setCrashLogger(Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger()));
            restaurantInfoActivity.setEventLogger(Preconditions.checkNotNullFromComponent(appComponent.getEventLogger()));
            restaurantInfoActivity.setFeatureFlagManager(Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagManager()));
            restaurantInfoActivity.setPicasso(Preconditions.checkNotNullFromComponent(appComponent.picasso()));
            restaurantInfoActivity.setRestaurantInfoConfig(new RatingsSiteUrls());
            restaurantInfoActivity.setCountryCode(Preconditions.checkNotNullFromComponent(appComponent.getCountry()));
            restaurantInfoActivity.setNavigator(Preconditions.checkNotNullFromComponent(appComponent.getNavigator()));
            restaurantInfoActivity.setLaunchInDefaultBrowser(new LaunchInDefaultBrowser());
            // The picker's only candidate is the app's name, read from the activity's resources at
            // the moment of injection.
            restaurantInfoActivity.setVariantStringPicker(
                    new VariantStringPicker(Collections.singletonList(activity.getString(R.string.app_name))));
            restaurantInfoActivity.setInfoEmailTalleVik(
                    new CountryContactProvider(Preconditions.checkNotNullFromComponent(appComponent.getCountry())));
        }
    }
}
