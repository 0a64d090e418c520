/*
 * Builds a checkout component that fills in the dependencies of a ResponsiveWebCheckoutActivity.
 * The builder must receive both an Activity and an AppComponent before build(), which then creates
 * the component with a fresh CookieManagerModule. The component keeps the activity in a provider
 * and derives the checkout dispatcher data from it once, on first use. On each inject call it
 * hands the activity its collaborators: most come straight from AppComponent getters, while the
 * basket storage, the cookie consent writer and two feature objects are constructed anew for every
 * injection. Injection runs in three groups: DividerVariant first, then
 * ResponsiveWebCheckoutInjector, then WebCheckoutInjector.
 */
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

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CheckoutComponentFactory {

    public static CheckoutComponent.Builder builder() {
        return new CheckoutComponentBuilder();
    }

    /**
     * Collects the two required inputs; its setters reject null at once with a
     * NullPointerException, and each returns the builder so calls can be chained.
     */
    private static final class CheckoutComponentBuilder implements CheckoutComponent.Builder {

        private Activity activity;
        private AppComponent dependencies;

        /**
         * container is an alias that routes to dependencies, so both names store the same field.
         */
        @Override
        public CheckoutComponentBuilder container(AppComponent dependencies) {
            return dependencies(dependencies);
        }

        public CheckoutComponentBuilder dependencies(AppComponent dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        @Override
        public CheckoutComponentBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public CheckoutComponent build() {
            // Fails with an IllegalStateException naming the missing type if either setter was
            // never called, so a component never exists without both inputs.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            Preconditions.checkBuilderRequirement(dependencies, AppComponent.class);

            // A new CookieManagerModule is made for each component, so each component's cookie
            // consent writer draws on its own module instance.
            return new CheckoutComponentImpl(new CookieManagerModule(), dependencies, activity);
        }
    }

    private static final class CheckoutComponentImpl implements CheckoutComponent {

        private final CheckoutComponentImpl self = this;

        private final AppComponent dependencies;
        private final CookieManagerModule module;

        /**
         * Both providers are set once in initActivity during construction, and inject relies on
         * both being present.
         */
        private Provider<Activity> activityProvider;
        private Provider<CheckoutDispatcherData> dispatcherDataProvider;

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

            // Wraps the activity that was already supplied, so it can be fed to factories that
            // expect a Provider.
            activityProvider = InstanceFactory.create(activityParam);

            // DoubleCheck memoizes: the dispatcher data is read from the activity on the first
            // get(), and the same object is returned for every later injection by this component.
            dispatcherDataProvider = DoubleCheck.provider(CheckoutDispatcherDataFactory.create(
                    activityProvider
            ));
        }

        @Override
        public void inject(ResponsiveWebCheckoutActivity responsiveWebCheckoutActivity) {
            injectMembers(responsiveWebCheckoutActivity);
        }

        /**
         * Calls the AppComponent getters at call time, so a null from any of them throws a
         * NullPointerException at that point and leaves the activity with only the fields set
         * before it.
         */
        private ResponsiveWebCheckoutActivity injectMembers(ResponsiveWebCheckoutActivity instance) {

            DividerVariant.injectPushHandler(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.getPushHandler())
            );

            DividerVariant.injectConnectivity(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.getConnectivity())
            );

            // The DataConsentFeature, CookieConsentWriter, DarkModeWebviewsFeature and
            // BasketStorage used in this method are built on each call by the helper methods below
            // and are not shared between injections.
            DividerVariant.injectDataConsent(
                    instance,
                    dispatcherDependencies()
            );

            DividerVariant.injectLocation(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.getLocation())
            );

            DividerVariant.injectCookieConsentWriter(
                    instance,
                    checkoutDependencies()
            );

            DividerVariant.injectDeviceInfo(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.getDeviceInfo())
            );

            DividerVariant.injectAdsConfig(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.getAdsConfig())
            );

            DividerVariant.injectDarkMode(
                    instance,
                    orderDependencies()
            );

            ResponsiveWebCheckoutInjector.injectBasketDependencies(
                    instance,
                    basketDependencies());

            ResponsiveWebCheckoutInjector.injectDispatcherData(
                    instance,
                    dispatcherDataProvider.get());

            // getAdsConfig, getDeviceInfo and getConnectivity are called again for each injector
            // that takes them, rather than read once and reused.
            ResponsiveWebCheckoutInjector.injectAdsConfig(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.getAdsConfig()));

            ResponsiveWebCheckoutInjector.injectDeviceInfo(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.getDeviceInfo()));

            ResponsiveWebCheckoutInjector.injectBrand(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.getBrand()));

            ResponsiveWebCheckoutInjector.injectRouter(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.getRouter()));

            ResponsiveWebCheckoutInjector.injectAuthStore(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.getAuthStore()));

            ResponsiveWebCheckoutInjector.injectWorkerFactory(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.getWorkerFactory()));

            ResponsiveWebCheckoutInjector.injectCookieJar(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.getCookieJar()));

            ResponsiveWebCheckoutInjector.injectConnectivity(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.getConnectivity()));

            ResponsiveWebCheckoutInjector.injectLogConfig(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.getLogConfig()));

            WebCheckoutInjector.injectDeepLinkRouter(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.getDeepLinkRouter())
            );

            WebCheckoutInjector.injectRouter(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.getNavigator())
            );

            WebCheckoutInjector.injectAdsConfig(
                    instance,
                    Preconditions.checkNotNullFromComponent(dependencies.getAdsConfig())
            );

            // inject ignores this return value; it is the same object that was passed in.
            return instance;
        }

        /**
         * Builds the storage from the Application and the localization object that AppComponent
         * supplies, making a new one for each injection.
         */
        private BasketStorage basketDependencies() {
            return new BasketStorage(
                    Preconditions.checkNotNullFromComponent(dependencies.getApplication()),
                    Preconditions.checkNotNullFromComponent(dependencies.getLocalization())
            );
        }

        private CookieConsentWriter checkoutDependencies() {
            // CookieManagerFactory.provide draws on this component's module, the one created in
            // build().
            return new CookieConsentWriter(CookieManagerFactory.provide(module));
        }

        /**
         * orderDependencies and dispatcherDependencies both take the worker factory from
         * AppComponent, building a DarkModeWebviewsFeature and a DataConsentFeature respectively.
         */
        private DarkModeWebviewsFeature orderDependencies() {
            return new DarkModeWebviewsFeature(Preconditions.checkNotNullFromComponent(dependencies.getWorkerFactory()));
        }

        private DataConsentFeature dispatcherDependencies() {
            return new DataConsentFeature(Preconditions.checkNotNullFromComponent(dependencies.getWorkerFactory()));
        }
    }
}
