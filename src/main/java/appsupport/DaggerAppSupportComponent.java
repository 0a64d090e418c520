/*
 * Builds, on each inject call, the helpers the five app status screens need, from bindings the app
 * component exposes plus the activity given to the builder. Nothing is cached: each inject makes
 * fresh objects, so two screens never share an update manager or action navigator. The forced and
 * recommended upgrade screens get an UpdateManager wrapping an AppUpdater chosen by a Play
 * services check. The unsupported-version and other-country screens get an UpgradeActionNavigator
 * built with a package resolver for the country. Each screen except the unsupported-version one
 * gets a tracker over the app's analytics event tracker.
 */
package appsupport;

import android.app.Activity;
import android.app.Application;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.renvalio.appsupport.version.ui.PromptOtherTenantDownloadActivity;
import com.renvalio.appsupport.version.ui.UnsupportedAndroidVersionActivity;
import com.renvalio.appsupport.version.ui.VersionForcedUpgradeActivity;
import com.renvalio.appsupport.version.ui.VersionRecommendedUpgradeActivity;
import com.renvalio.appsupport.version.ui.VersionRecommendedUpgradeInCarActivity;

import app.core.AppComponent;
import app.update2.AppUpdater;
import app.update2.GoogleInAppUpdater;
import app.update2.NoOpInAppUpdater;
import dagger.internal.Preconditions;
import mobileservices.MobileServicesChecker;
import tenant.AppPackageResolver;
import tracking.PromptOtherTenantTracker;
import tracking.VersionUpgradeTracker;
import update.UpdateManager;
import upgrade.UpgradeActionNavigator;
import variant.VariantImagePicker;

/**
 * Wires the app status screens (forced and recommended upgrade, also in car; unsupported Android
 * version; the other country's app) onto an AppComponent, for one activity. The in-app update goes through the store's update manager where Google Play services
 * are on the device; elsewhere through the library's fake manager, which has no update to offer.
 */
public final class DaggerAppSupportComponent {

    private DaggerAppSupportComponent() {
    }

    public static AppSupportComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Both the activity and the app component are required; build() checks them.
     */
    private static final class Builder implements AppSupportComponent.Builder {
        private Activity activity;
        private AppComponent appComponent;

        @Override
        public Builder appComponent(final AppComponent appComponent) {
            // Null arguments fail here with a NullPointerException; a setter never called is
            // caught by build() instead.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder activity(final Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public AppSupportComponent build() {
            // Both must be set, in either order; checkBuilderRequirement throws an
            // IllegalStateException naming the missing type.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new AppSupportComponentImpl(this.appComponent, this.activity);
        }
    }

    private static final class AppSupportComponentImpl implements AppSupportComponent {
        private final AppComponent appComponent;
        private final Activity activity;

        /**
         * This activity is the builder's and is used by upgradeActionNavigator; the activity
         * passed to each inject method is a separate parameter that shadows it.
         */
        private AppSupportComponentImpl(final AppComponent appComponent, final Activity activity) {
            this.appComponent = appComponent;
            this.activity = activity;
        }

        /**
         * Chooses the updater anew on each call: MobileServicesChecker decides from the
         * application, device info and debug preferences whether Play services are present.
         */
        private AppUpdater appUpdater() {
            final Application application = Preconditions.checkNotNullFromComponent(appComponent.getApplication());
            final MobileServicesChecker mobileServicesChecker = new MobileServicesChecker(
                    application,
                    Preconditions.checkNotNullFromComponent(appComponent.getDeviceInfo()),
                    Preconditions.checkNotNullFromComponent(appComponent.getDebugPreferences()));
            if (mobileServicesChecker.isPlayServices()) {
                // The same manager serves both the updater and the start-flow lambda below, so the
                // flow starts on the manager that fetched the update info.
                final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(application);
                return new GoogleInAppUpdater(
                        appUpdateManager,
                        Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger()),
                        Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts()),
                        // The immediate update flow, under the request code the upgrade screens
                        // read back in onActivityResult; the updater logs a flow that fails to start.
                        (appUpdateInfo, activity) -> {
                            try {
                                // startUpdateFlowForResult returns whether a flow was started;
                                // false means no update of the immediate type could be started.
                                return appUpdateManager.startUpdateFlowForResult(
                                        appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 555);
                            } catch (IntentSender.SendIntentException e) {
                                // Wrapped as an unchecked exception with the original kept as its
                                // cause.
                                throw new IllegalStateException(e);
                            }
                        });
            }
            // This branch takes no crash logger and no start-flow callback, only the fake manager
            // and the coroutine contexts.
            return new NoOpInAppUpdater(
                    new FakeAppUpdateManager(application),
                    Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts()));
        }

        /**
         * Each call builds a new AppUpdater too, so the forced and recommended screens never share
         * one.
         */
        private UpdateManager updateManager() {
            return new UpdateManager(appUpdater(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()));
        }

        private VersionUpgradeTracker versionUpgradeTracker() {
            return new VersionUpgradeTracker(Preconditions.checkNotNullFromComponent(appComponent.getAnalyticsEventTracker()));
        }

        /**
         * Uses the builder's activity, not the activity being injected; the resolver is built from
         * the app component's country.
         */
        private UpgradeActionNavigator upgradeActionNavigator() {
            return new UpgradeActionNavigator(
                    activity,
                    Preconditions.checkNotNullFromComponent(appComponent.getNavigator()),
                    new AppPackageResolver(Preconditions.checkNotNullFromComponent(appComponent.getCountry())));
        }

        private VariantImagePicker variantImagePicker() {
            return new VariantImagePicker(Preconditions.checkNotNullFromComponent(appComponent.getAppFlavor()));
        }

        @Override
        public void inject(final VersionForcedUpgradeActivity activity) {
            activity.setUpdateManager(updateManager());
            activity.setTracker(versionUpgradeTracker());
            activity.setVariantImagePicker(variantImagePicker());
        }

        @Override
        public void inject(final VersionRecommendedUpgradeActivity activity) {
            activity.setUpdateManager(updateManager());
            activity.setTracker(versionUpgradeTracker());
            activity.setVariantImagePicker(variantImagePicker());
            // Only the recommended screen also gets the version check delegate; the forced screen
            // gets the same three helpers without it.
            activity.setBuildDateVersionDelegate(Preconditions.checkNotNullFromComponent(appComponent.getVersionCheckDelegate()));
        }

        @Override
        public void inject(final VersionRecommendedUpgradeInCarActivity activity) {
            // The in-car screen gets only the tracker, no update manager or image picker.
            activity.setTracker(versionUpgradeTracker());
        }

        @Override
        public void inject(final UnsupportedAndroidVersionActivity activity) {
            // The unsupported-version screen gets the app configuration and an action navigator,
            // but no tracker.
            activity.setInjectedDependency(Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()));
            activity.setUpgradeActionNavigator(upgradeActionNavigator());
        }

        @Override
        public void inject(final PromptOtherTenantDownloadActivity activity) {
            activity.setUpgradeActionNavigator(upgradeActionNavigator());
            // A separate tracker type over the same analytics event tracker the upgrade screens
            // use.
            activity.setPromptOtherTenantTracker(new PromptOtherTenantTracker(
                    Preconditions.checkNotNullFromComponent(appComponent.getAnalyticsEventTracker())));
        }
    }
}
