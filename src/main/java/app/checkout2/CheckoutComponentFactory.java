package app.checkout2;

import android.app.Activity;

import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData;
import com.renvalio.webcheckout.intl.ResponsiveWebCheckoutActivity;
import com.renvalio.webcheckout.intl.ResponsiveWebCheckoutInjector;
import com.renvalio.webcheckout.intl.WebCheckoutInjector;

import app.basket5.BasketStorage;
import app.cookieconsent.CookieConsentWriter;
import app.core.AppComponent;
import app.di.CookieManagerFactory;
import app.di.CookieManagerModule;
import app.featureflags.DarkModeWebviewsFeature;
import app.featureflags.DataConsentFeature;
import app.webcheckout.DividerVariant;

import xp0.d_2;
import xp0.f_2;
import xp0.h_2;
import xp0.i_2;

public final class CheckoutComponentFactory {

    /**
     * Each call returns a fresh builder, so builder state is never shared between components.
     */
    public static CheckoutComponent.Builder builder() {
        return new CheckoutComponentBuilder();
    }

    /**
     * Set both activity and dependencies before build(). Each setter returns this, so calls can be
     * chained.
     */
    private static final class CheckoutComponentBuilder implements CheckoutComponent.Builder {

        private Activity activity;
        private AppComponent dependencies;

        @Override
        public CheckoutComponentBuilder dependencies(AppComponent dependencies) {
            this.dependencies = h_2.b(dependencies);
            return this;
        }

        @Override
        public CheckoutComponentBuilder activity(Activity activity) {
            this.activity = h_2.b(activity);
            return this;
        }

        @Override
        public CheckoutComponent build() {
            h_2.a(activity, Activity.class);
            h_2.a(dependencies, AppComponent.class);

            // A new CookieManagerModule is created for every component built.
            return new CheckoutComponentImpl(new CookieManagerModule(), dependencies, activity);
        }
    }

    private static final class CheckoutComponentImpl implements CheckoutComponent {

        private final CheckoutComponentImpl self = this;

        private final AppComponent dependencies;
        private final CookieManagerModule module;

        private i_2<Activity> activityProvider;
        private i_2<CheckoutDispatcherData> dispatcherDataProvider;

        private CheckoutComponentImpl(
                CookieManagerModule cookieManagerModule,
                AppComponent appComponent,
                Activity activityParam) {

            dependencies = appComponent;
            module = cookieManagerModule;
            initActivity(cookieManagerModule, appComponent, activityParam);
        }

        private void initActivity(
                CookieManagerModule cookieManagerModule,
                AppComponent appComponent,
                Activity activityParam) {

            // activityProvider must be assigned first, because the dispatcher-data factory below
            // is built from it.
            activityProvider = f_2.a(activityParam);

            // Dispatcher data is read from the activity given to the builder, not from the
            // instance later passed to inject.
            dispatcherDataProvider = d_2.d(CheckoutDispatcherDataFactory.create(
                    activityProvider
            ));
        }

        @Override
        public void inject(ResponsiveWebCheckoutActivity responsiveWebCheckoutActivity) {
            injectMembers(responsiveWebCheckoutActivity);
        }

        /**
         * Each injector sets its own members. As a result, the same app-level dependency (ads
         * config, device info, connectivity) is fetched and set more than once. The helper methods
         * below build a new object on every call.
         */
        private ResponsiveWebCheckoutActivity injectMembers(ResponsiveWebCheckoutActivity instance) {

            DividerVariant.injectPushHandler(
                    instance,
                    h_2.d(dependencies.getPushHandler())
            );

            DividerVariant.injectConnectivity(
                    instance,
                    h_2.d(dependencies.getConnectivity())
            );

            DividerVariant.injectDataConsent(
                    instance,
                    dispatcherDependencies()
            );

            DividerVariant.injectLocation(
                    instance,
                    h_2.d(dependencies.getLocation())
            );

            DividerVariant.injectCookieConsentWriter(
                    instance,
                    checkoutDependencies()
            );

            DividerVariant.injectDeviceInfo(
                    instance,
                    h_2.d(dependencies.getDeviceInfo())
            );

            DividerVariant.injectAdsConfig(
                    instance,
                    h_2.d(dependencies.getAdsConfig())
            );

            DividerVariant.injectDarkMode(
                    instance,
                    orderDependencies()
            );

            // basketDependencies() makes a new BasketStorage for every injected activity.
            ResponsiveWebCheckoutInjector.injectBasketDependencies(
                    instance,
                    basketDependencies());

            ResponsiveWebCheckoutInjector.injectDispatcherData(
                    instance,
                    dispatcherDataProvider.get());

            ResponsiveWebCheckoutInjector.injectAdsConfig(
                    instance,
                    h_2.d(dependencies.getAdsConfig()));

            ResponsiveWebCheckoutInjector.injectDeviceInfo(
                    instance,
                    h_2.d(dependencies.getDeviceInfo()));

            ResponsiveWebCheckoutInjector.injectBrand(
                    instance,
                    h_2.d(dependencies.getBrand()));

            ResponsiveWebCheckoutInjector.injectRouter(
                    instance,
                    h_2.d(dependencies.getRouter()));

            ResponsiveWebCheckoutInjector.injectAuthStore(
                    instance,
                    h_2.d(dependencies.getAuthStore()));

            ResponsiveWebCheckoutInjector.injectWorkerFactory(
                    instance,
                    h_2.d(dependencies.getPushHandler()));

            ResponsiveWebCheckoutInjector.injectCookieJar(
                    instance,
                    h_2.d(dependencies.getCookieJar()));

            ResponsiveWebCheckoutInjector.injectConnectivity(
                    instance,
                    h_2.d(dependencies.getConnectivity()));

            ResponsiveWebCheckoutInjector.injectLogConfig(
                    instance,
                    h_2.d(dependencies.getLogConfig()));

            WebCheckoutInjector.injectDeepLinkRouter(
                    instance,
                    h_2.d(dependencies.getDeepLinkRouter())
            );

            WebCheckoutInjector.injectRouter(
                    instance,
                    h_2.d(dependencies.getNavigator())
            );

            WebCheckoutInjector.injectAdsConfig(
                    instance,
                    h_2.d(dependencies.getAdsConfig())
            );

            // Returns the same instance it received.
            return instance;
        }

        /**
         * These helpers are not cached. Every call constructs a new object.
         */
        private BasketStorage basketDependencies() {
            return new BasketStorage(
                    h_2.d(dependencies.getApplication()),
                    h_2.d(dependencies.getLocalization())
            );
        }

        private CookieConsentWriter checkoutDependencies() {
            // module is the CookieManagerModule created in build().
            return new CookieConsentWriter(CookieManagerFactory.provide(module));
        }

        private DarkModeWebviewsFeature orderDependencies() {
            return new DarkModeWebviewsFeature(h_2.d(dependencies.getWorkerFactory()));
        }

        private DataConsentFeature dispatcherDependencies() {
            return new DataConsentFeature(h_2.d(dependencies.getWorkerFactory()));
        }
    }
}
