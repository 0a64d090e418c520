/*
 * Builds the debug screen's preference set from a PreferenceFragmentCompat and an AppComponent
 * given to the builder. The component holds those two and a DebugModule. Small accessors read the
 * AppComponent each time they are called, two helpers build the account keys and the
 * migration-data preference, and debugPreferenceSet passes every preference to the module, which
 * returns the set that inject stores on the fragment. Nothing is cached, so every inject call
 * builds every preference and its collaborators again.
 */
package injection;

import androidx.preference.PreferenceFragmentCompat;

import com.renvalio.debug.DebugFragment;

import java.util.Set;

import analytics.EventLogger;
import app.config.Country;
import account.store.AccountKeysProvider;
import account.store.AuthTokenKeyNameTalleVik;
import account.store.RefreshTokenKeyNameTalleVik;
import app.core.AppComponent;
import app.di.AccountModule;
import app.debug.DebugComponent;
import app.debug.DebugModule;
import app.debug.DebugPreferences;
import app.debug.preference.AnalyticsLoggerPreference;
import app.debug.preference.ApiServerPreference;
import app.debug.preference.AppSettingsPreference;
import app.debug.preference.BraneNexPreference;
import app.debug.preference.BrazeInformationPreference;
import app.debug.preference.ClearDebugSettingsPreference;
import app.debug.preference.CrashAppPreference;
import app.debug.preference.DebugPreference;
import app.debug.preference.DemoPushNotificationPreference;
import app.debug.preference.ExperimentsApiPreference;
import app.debug.preference.ExpiredTokenPreference;
import app.debug.preference.FeatureFlagsPreference;
import app.debug.preference.FragmentDataFactory;
import app.debug.preference.FailRefreshTokenPreference;
import app.debug.preference.ForceMercedesPreference;
import app.debug.preference.ForcedPreference;
import app.debug.preference.GuestLoginPreference;
import app.debug.preference.InstallationIdPreference;
import app.debug.preference.InstallerPackagePreference;
import app.debug.preference.InvalidateTokenPreference;
import app.debug.preference.LanguagePreference;
import app.debug.preference.MainSettingsTabPreference;
import app.debug.preference.MigrationDataPreference;
import app.debug.preference.MockModePreference;
import app.debug.preference.OfflinePreference;
import app.debug.preference.OnboardingPreference;
import app.debug.preference.OverrideBuildConfigDebugFlagPreference;
import app.debug.preference.OverrideServiceInfoPreference;
import app.debug.preference.RecommendedPreference;
import app.debug.preference.ReleaseTrackPreference;
import app.debug.preference.ScreenMetricsPreference;
import app.debug.preference.UnsupportedPreference;
import app.debug.preference.VersionPreference;
import app.locale2.LocaleSource;
import app.navigation.Navigator;
import app.util.ToastFactory;
import android.app.Application;
import android.content.Context;
import dagger.internal.Preconditions;
import migration.MigrationDataProvider;
import migration.TokenMigrationStatusDataStore;
import restart.RestartDispatcher;

/**
 * Wires the debug screen's preferences onto an AppComponent supplied at build time, in the form
 * of app.debug.DaggerDebugComponent over its DebugModule.
 * The set is built anew on each injection, so each preference is bound to the fragment's current
 * preference hierarchy.
 */
public final class DaggerDebugComponent {

    private DaggerDebugComponent() {
    }

    public static DebugComponent.DebugComponentBuilder builder() {
        return new Builder();
    }

    /**
     * Both the fragment and the AppComponent are required; build() checks them.
     */
    private static final class Builder implements DebugComponent.DebugComponentBuilder {
        private PreferenceFragmentCompat preferenceFragment;
        private AppComponent appComponent;

        @Override
        public Builder setContainer(final AppComponent container) {
            // Null is rejected here; if this is never called, build() throws IllegalStateException
            // naming AppComponent.
            this.appComponent = Preconditions.checkNotNull(container);
            return this;
        }

        @Override
        public Builder setPreferenceFragment(final PreferenceFragmentCompat preferenceFragment) {
            this.preferenceFragment = Preconditions.checkNotNull(preferenceFragment);
            return this;
        }

        @Override
        public DebugComponent build() {
            // The fragment is checked first, so when both are missing the error names
            // PreferenceFragmentCompat.
            Preconditions.checkBuilderRequirement(this.preferenceFragment, PreferenceFragmentCompat.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            // A new DebugModule is created per build.
            return new DebugComponentImpl(new DebugModule(), this.appComponent, this.preferenceFragment);
        }
    }

    /**
     * Keeps only the three objects it was built with; every other object is made when a method
     * runs.
     */
    private static final class DebugComponentImpl implements DebugComponent {
        private final DebugModule debugModule;
        private final AppComponent appComponent;
        private final PreferenceFragmentCompat preferenceFragment;

        private DebugComponentImpl(final DebugModule debugModule, final AppComponent appComponent, final PreferenceFragmentCompat preferenceFragment) {
            this.debugModule = debugModule;
            this.appComponent = appComponent;
            this.preferenceFragment = preferenceFragment;
        }

        /**
         * Each accessor fetches from the AppComponent on every call and throws
         * NullPointerException on a null result; the set calls several of them many times, once
         * per preference that needs one.
         */
        private Navigator navigator() {
            return Preconditions.checkNotNullFromComponent(appComponent.getNavigator());
        }

        private Country country() {
            return Preconditions.checkNotNullFromComponent(appComponent.getCountry());
        }

        private LocaleSource localeSource() {
            return Preconditions.checkNotNullFromComponent(appComponent.getLocaleSource());
        }

        private DebugPreferences debugPreferences() {
            return Preconditions.checkNotNullFromComponent(appComponent.getDebugPreferences());
        }

        private EventLogger eventLogger() {
            return Preconditions.checkNotNullFromComponent(appComponent.getEventLogger());
        }

        /**
         * The country is read once and the same value goes to the module and to both key-name
         * objects, so the auth and refresh token key names and the config refer to one country
         * even if getCountry() changed between calls.
         */
        private AccountKeysProvider accountKeysProvider() {
            final Country country = country();
            return debugModule.provideAuthConfig(Preconditions.checkNotNullFromComponent(appComponent.getDeviceInfo()), country, new AuthTokenKeyNameTalleVik(country), new RefreshTokenKeyNameTalleVik(country));
        }

        /**
         * The old app's migration data (its preferences file and the token migration status, the
         * files the account store reads) and the restart, set as its fields.
         */
        private MigrationDataPreference migrationDataPreference(final PreferenceFragmentCompat fragment, final RestartDispatcher restartDispatcher) {
            // Each call makes a new migration data provider and a new token status store, both
            // over the app's Application.
            final Application application = Preconditions.checkNotNullFromComponent(appComponent.getApplication());
            final MigrationDataPreference preference = new MigrationDataPreference(fragment);
            preference.defaultMigrationDataProvider = new MigrationDataProvider(application);
            // A private preferences file of that name; for the same name, getSharedPreferences
            // returns the same underlying preferences on every call.
            preference.tokenMigrationStatusDataStore = new TokenMigrationStatusDataStore(application.getSharedPreferences("token_migration", Context.MODE_PRIVATE));
            // These three are fields set after construction, so they are still unset while the
            // preference's constructor runs.
            preference.restartDispatcher = restartDispatcher;
            return preference;
        }

        /**
         * The preferences as app.debug.DaggerDebugComponent hands them to DebugModule, which puts
         * them into the set in its own order.
         */
        private Set<DebugPreference> debugPreferenceSet() {
            final PreferenceFragmentCompat fragment = preferenceFragment;
            // One dispatcher for the whole set: every preference here that can restart the app
            // gets this same instance, and a new one is made on each call.
            final RestartDispatcher restartDispatcher = new RestartDispatcher();
            // Arguments follow the module method's parameter order, and the set's iteration order
            // is whatever the module makes it. Several preferences get their own ToastFactory, and
            // debugPreferences() and navigator() are fetched again for each preference that takes
            // them.
            return debugModule.provideDebugPreferences(
                    new VersionPreference(fragment),
                    new AnalyticsLoggerPreference(fragment, eventLogger(), new ToastFactory()),
                    new BraneNexPreference(fragment, navigator(), country()),
                    new LanguagePreference(fragment, navigator(), localeSource()),
                    new ApiServerPreference(fragment, Preconditions.checkNotNullFromComponent(appComponent.getSubscribers()), restartDispatcher, debugPreferences(), Preconditions.checkNotNullFromComponent(appComponent.getAppPreferences())),
                    new MockModePreference(fragment, debugPreferences()),
                    new FeatureFlagsPreference(fragment, country(), debugPreferences()),
                    new AppSettingsPreference(fragment, new ToastFactory()),
                    new ClearDebugSettingsPreference(fragment, restartDispatcher, debugPreferences()),
                    new CrashAppPreference(fragment),
                    new ExpiredTokenPreference(fragment),
                    new FailRefreshTokenPreference(fragment),
                    new InvalidateTokenPreference(fragment, Preconditions.checkNotNullFromComponent(appComponent.getAccountManagerService()), AccountModule.INSTANCE.provideAccountType(Preconditions.checkNotNullFromComponent(appComponent.getApplication())), accountKeysProvider(), new ToastFactory()),
                    new DemoPushNotificationPreference(fragment),
                    new ScreenMetricsPreference(fragment),
                    new BrazeInformationPreference(fragment),
                    FragmentDataFactory.newInstance(fragment, navigator()),
                    new UnsupportedPreference(fragment, navigator()),
                    new RecommendedPreference(fragment, navigator()),
                    new ForcedPreference(fragment, navigator()),
                    new OnboardingPreference(fragment, navigator()),
                    new MainSettingsTabPreference(fragment, navigator()),
                    new GuestLoginPreference(fragment, navigator()),
                    new ReleaseTrackPreference(fragment, restartDispatcher, debugPreferences()),
                    new ExperimentsApiPreference(fragment),
                    new OfflinePreference(fragment, navigator()),
                    new OverrideServiceInfoPreference(fragment, restartDispatcher, debugPreferences()),
                    migrationDataPreference(fragment, restartDispatcher),
                    new ForceMercedesPreference(fragment, restartDispatcher, debugPreferences()),
                    new InstallerPackagePreference(fragment, restartDispatcher, debugPreferences()),
                    new OverrideBuildConfigDebugFlagPreference(fragment, restartDispatcher, debugPreferences()),
                    new InstallationIdPreference(fragment, restartDispatcher, Preconditions.checkNotNullFromComponent(appComponent.getAppPreferences())));
        }

        @Override
        public void inject(final DebugFragment fragment) {
            // The preferences were built on the builder's fragment; the DebugFragment passed here
            // only receives the set, which replaces any set stored by an earlier inject.
            fragment.debugPreferences = debugPreferenceSet();
        }
    }
}
