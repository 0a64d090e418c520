/*
 * Builds the object graph for the debug settings screen. A builder takes a
 * PreferenceFragmentCompat and an AppComponent, and the component it returns wires a provider for
 * every debug preference. On inject it hands a memoized Set<DebugPreference> to DebugFragment.
 * Dependencies from outside this screen, such as device info, navigator, country, locale,
 * environments, preference stores, account manager, app info, application and secure preferences,
 * come through small bridge providers that query the AppComponent on each get. All wiring happens
 * once, in initialize and in dependency order, before any injection can run. Preferences wrapped
 * in DoubleCheck are created once per component; the rest are created whenever their provider is
 * asked.
 */
package app.debug;

import android.accounts.AccountManager;
import android.app.Application;

import androidx.preference.PreferenceFragmentCompat;

import account.store.AccountStore;
import account.store.AccountStoreFactory;
import account.store.DebugRepository;
import account.store.TokenStore;
import account.store.TokenStoreFactory;

import app.config.AppInfo;
import app.config.Country;
import app.core.AppComponent;
import app.debug.preference.AnalyticsLoggerPreference;
import app.debug.preference.AnalyticsLoggerPreferenceFactory;
import app.debug.preference.ApiServerPreference;
import app.debug.preference.ApiServerPreferenceFactory;
import app.debug.preference.AppSettingsPreference;
import app.debug.preference.AppSettingsPreferenceFactory;
import app.debug.preference.BrazeInformationPreference;
import app.debug.preference.BrazeInformationPreferenceFactory;
import app.debug.preference.ClearDebugSettingsPreference;
import app.debug.preference.ClearDebugSettingsPreferenceFactory;
import app.debug.preference.BraneNexPreference;
import app.debug.preference.BraneNexPreferenceFactory;
import app.debug.preference.CrashAppPreference;
import app.debug.preference.CrashAppPreferenceFactory;
import app.debug.preference.DebugPreference;
import app.debug.preference.DeeplinksTesterPreference;
import app.debug.preference.DeeplinksTesterPreferenceFactory;
import app.debug.preference.DemoPushNotificationPreference;
import app.debug.preference.DemoPushNotificationPreferenceFactory;
import app.debug.preference.ExperimentsApiPreference;
import app.debug.preference.ExperimentsApiPreferenceFactory;
import app.debug.preference.ExpiredTokenPreference;
import app.debug.preference.ExpiredTokenPreferenceFactory;
import app.debug.preference.FailRefreshTokenPreference;
import app.debug.preference.FailRefreshTokenPreferenceFactory;
import app.debug.preference.FeatureFlagsPreference;
import app.debug.preference.FeatureFlagsPreferenceFactory;
import app.debug.preference.ForceMercedesPreference;
import app.debug.preference.ForceMercedesPreferenceFactory;
import app.debug.preference.ForcedPreference;
import app.debug.preference.ForcedPreferenceFactory;
import app.debug.preference.GuestLoginPreference;
import app.debug.preference.GuestLoginPreferenceFactory;
import app.debug.preference.InstallationIdPreference;
import app.debug.preference.InstallationIdPreferenceFactory;
import app.debug.preference.InstallerPackagePreference;
import app.debug.preference.InstallerPackagePreferenceFactory;
import app.debug.preference.InvalidateTokenPreference;
import app.debug.preference.InvalidateTokenPreferenceFactory;
import app.debug.preference.LanguagePreference;
import app.debug.preference.LanguagePreferenceFactory;
import app.debug.preference.MainSettingsTabPreference;
import app.debug.preference.MainSettingsTabPreferenceFactory;
import app.debug.preference.MigrationDataPreference;
import app.debug.preference.MigrationDataPreferenceFactory;
import app.debug.preference.MockModePreference;
import app.debug.preference.MockModePreferenceFactory;
import app.debug.preference.OfflinePreference;
import app.debug.preference.OfflinePreferenceFactory;
import app.debug.preference.OnboardingPreference;
import app.debug.preference.OnboardingPreferenceFactory;
import app.debug.preference.OverrideBuildConfigDebugFlagPreference;
import app.debug.preference.OverrideBuildConfigDebugFlagPreferenceFactory;
import app.debug.preference.OverrideServiceInfoPreference;
import app.debug.preference.OverrideServiceInfoPreferenceFactory;
import app.debug.preference.RecommendedPreference;
import app.debug.preference.RecommendedPreferenceFactory;
import app.debug.preference.ReleaseTrackPreference;
import app.debug.preference.ReleaseTrackPreferenceFactory;
import app.debug.preference.ScreenMetricsPreference;
import app.debug.preference.ScreenMetricsPreferenceFactory;
import app.debug.preference.UnsupportedPreference;
import app.debug.preference.UnsupportedPreferenceFactory;
import app.debug.preference.VersionPreference;
import app.debug.preference.VersionPreferenceFactory;

import clipboard.ClipboardHelperFactory;

import com.renvalio.debug.DebugFragment;

import device.DeviceInfo;

import dispatchers.IoDispatcherFactory;

import environment.Environment;

import injection.DebugFragmentMembersInjector;

import java.util.Set;

import app.locale2.LocaleSource;

import migration.MigrationDataProvider;
import migration.MigrationDataProviderFactory;
import migration.TokenMigrationStatusDataStore;
import migration.TokenMigrationStatusDataStoreFactory;

import app.navigation.Navigator;

import preferences.AppPreferences;
import preferences.DebugPreferences;
import preferences.SecurePreferences;

/**
 * Callers can obtain a component only through builder(), since both the builder and the
 * implementation classes are private.
 */
public final class DaggerDebugComponent {
  /**
   * Returns a new, empty builder on every call, so builders are never shared.
   */
  public static DebugComponent.DebugComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Both setters must be called before build, but the order between them does not matter.
   */
  private static final class Builder implements DebugComponent.DebugComponentBuilder {
    private PreferenceFragmentCompat preferenceFragment;

    private AppComponent appComponent;

    @Override
    public DebugComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing type if a setter
      // was skipped. The fragment is checked first, so if both were skipped the error names
      // PreferenceFragmentCompat.
      dagger.internal.Preconditions.checkBuilderRequirement(preferenceFragment, PreferenceFragmentCompat.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // Each build creates a new DebugModule and a new component, so two builds share nothing from
      // this class.
      return new DebugComponentImpl(new DebugModule(), appComponent, preferenceFragment);
    }

    @Override
    public Builder setContainer(AppComponent module) {
      // A null AppComponent throws NullPointerException here, at set time, rather than at build.
      // Returns this for chaining, and a second call replaces the earlier value.
      appComponent = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder setPreferenceFragment(PreferenceFragmentCompat fragment) {
      // The fragment gets the same immediate null rejection; calling the setter again keeps the
      // last value.
      preferenceFragment = dagger.internal.Preconditions.checkNotNull(fragment);
      return this;
    }
  }

  /**
   * Holds one provider per binding. initialize fills every field, and no other code here reassigns
   * them.
   */
  private static final class DebugComponentImpl implements DebugComponent {
    private dagger.internal.Provider<DebugRepository> debugRepositoryProvider;

    private dagger.internal.Provider<InvalidateTokenPreference> invalidateTokenPreferenceProvider;

    private dagger.internal.Provider<ReleaseTrackPreference> releaseTrackPreferenceProvider;

    private dagger.internal.Provider<InstallerPackagePreference> installerPackagePreferenceProvider;

    private dagger.internal.Provider<AppSettingsPreference> appSettingsPreferenceProvider;

    private dagger.internal.Provider<DeeplinksTesterPreference> deeplinksTesterPreferenceProvider;

    private dagger.internal.Provider<AnalyticsLoggerPreference> analyticsLoggerPreferenceProvider;

    private dagger.internal.Provider<DemoPushNotificationPreference> demoPushNotificationPreferenceProvider;

    private dagger.internal.Provider<GuestLoginPreference> guestLoginPreferenceProvider;

    private dagger.internal.Provider<OnboardingPreference> onboardingPreferenceProvider;

    private dagger.internal.Provider<MainSettingsTabPreference> mainSettingsTabPreferenceProvider;

    private dagger.internal.Provider<RecommendedPreference> recommendedPreferenceProvider;

    private dagger.internal.Provider<OfflinePreference> offlinePreferenceProvider;

    private dagger.internal.Provider<UnsupportedPreference> unsupportedPreferenceProvider;

    private dagger.internal.Provider<OverrideServiceInfoPreference> overrideServiceInfoPreferenceProvider;

    private dagger.internal.Provider<OverrideBuildConfigDebugFlagPreference> overrideBuildConfigDebugFlagPreferenceProvider;

    /**
     * The application and secure-preferences bridges feed only the migration-data provider and the
     * token-migration store.
     */
    private dagger.internal.Provider<Application> applicationProvider;

    private dagger.internal.Provider<MigrationDataProvider> migrationDataProviderProvider;

    private dagger.internal.Provider<SecurePreferences> securePreferencesProvider;

    private dagger.internal.Provider<TokenMigrationStatusDataStore> tokenMigrationStatusDataStoreProvider;

    private dagger.internal.Provider<MigrationDataPreference> migrationDataPreferenceProvider;

    private dagger.internal.Provider<ExpiredTokenPreference> expiredTokenPreferenceProvider;

    private dagger.internal.Provider<FailRefreshTokenPreference> failRefreshTokenPreferenceProvider;

    private dagger.internal.Provider<ForceMercedesPreference> forceMercedesPreferenceProvider;

    private dagger.internal.Provider<ForcedPreference> forcedPreferenceProvider;

    /**
     * This is the only provider read at injection time; it aggregates every preference provider in
     * this class.
     */
    private dagger.internal.Provider<Set<DebugPreference>> debugPreferenceSetProvider;

    /**
     * Wraps the fragment passed to the builder; every preference factory in initialize receives it
     * as its first argument.
     */
    private dagger.internal.Provider<PreferenceFragmentCompat> preferenceFragmentProvider;

    private dagger.internal.Provider<VersionPreference> versionPreferenceProvider;

    private dagger.internal.Provider<DeviceInfo> deviceInfoProvider;

    private dagger.internal.Provider<InstallationIdPreference> installationIdPreferenceProvider;

    private dagger.internal.Provider<Navigator> navigatorProvider;

    /**
     * Shared by the BraneNex and experiments preferences and by the account-store, token-store and
     * repository factories.
     */
    private dagger.internal.Provider<Country> countryProvider;

    private dagger.internal.Provider<BraneNexPreference> braneNexPreferenceProvider;

    private dagger.internal.Provider<LocaleSource> localeSourceProvider;

    private dagger.internal.Provider<LanguagePreference> languagePreferenceProvider;

    private dagger.internal.Provider<Set<Environment>> environmentsProvider;

    private dagger.internal.Provider<DebugPreferences> debugPreferencesProvider;

    private dagger.internal.Provider<AppPreferences> appPreferencesProvider;

    private dagger.internal.Provider<ApiServerPreference> apiServerPreferenceProvider;

    private dagger.internal.Provider<MockModePreference> mockModePreferenceProvider;

    private dagger.internal.Provider<ExperimentsApiPreference> experimentsApiPreferenceProvider;

    private dagger.internal.Provider<BrazeInformationPreference> brazeInformationPreferenceProvider;

    private dagger.internal.Provider<ClearDebugSettingsPreference> clearDebugSettingsPreferenceProvider;

    private dagger.internal.Provider<CrashAppPreference> crashAppPreferenceProvider;

    private dagger.internal.Provider<FeatureFlagsPreference> featureFlagsPreferenceProvider;

    private dagger.internal.Provider<ScreenMetricsPreference> screenMetricsPreferenceProvider;

    private dagger.internal.Provider<AccountManager> accountManagerProvider;

    /**
     * Bridges the account-type String from the AppComponent; only the invalidate-token preference
     * uses it, together with the account manager.
     */
    private dagger.internal.Provider<String> accountTypeProvider;

    private dagger.internal.Provider<AppInfo> appInfoProvider;

    private dagger.internal.Provider<AccountStore> accountStoreProvider;

    private dagger.internal.Provider<TokenStore> tokenStoreProvider;

    private final DebugComponentImpl debugComponentImpl = this;

    /**
     * Assigns the provider fields so that each provider already exists when it is passed on.
     * Moving a line above the assignment of one of its inputs would hand that factory a null
     * field. The set provider comes last because it takes all the preference providers.
     */
    private void initialize(DebugModule debugModule, AppComponent appComponent,
        PreferenceFragmentCompat preferenceFragment) {
      // preferenceFragmentProvider is assigned inside this expression, so it exists for every
      // later line; VersionPreference is then memoized per component.
      versionPreferenceProvider = dagger.internal.DoubleCheck.provider(VersionPreferenceFactory.create(preferenceFragmentProvider = dagger.internal.InstanceFactory.create(preferenceFragment)));
      // The assignment stores the bridge in its field, and the cast keeps a typed local that the
      // next line passes to the installation-id factory.
      DeviceInfoProvider deviceInfo = (DeviceInfoProvider) (deviceInfoProvider = new DeviceInfoProvider(appComponent));
      // ClipboardHelperFactory.create() is called again at each use in this method rather than
      // held in a field.
      installationIdPreferenceProvider = dagger.internal.DoubleCheck.provider(InstallationIdPreferenceFactory.create(preferenceFragmentProvider, deviceInfo, ClipboardHelperFactory.create()));
      navigatorProvider = new NavigatorProvider(appComponent);
      CountryProvider country = (CountryProvider) (countryProvider = new CountryProvider(appComponent));
      // The navigator and country bridges assigned just above must exist before this line.
      braneNexPreferenceProvider = dagger.internal.DoubleCheck.provider(BraneNexPreferenceFactory.create(preferenceFragmentProvider, navigatorProvider, country));
      LocaleSourceProvider localeSource = (LocaleSourceProvider) (localeSourceProvider = new LocaleSourceProvider(appComponent));
      languagePreferenceProvider = dagger.internal.DoubleCheck.provider(LanguagePreferenceFactory.create(preferenceFragmentProvider, navigatorProvider, localeSource));
      // environmentsProvider feeds only the API-server preference. debugPreferencesProvider feeds
      // most of the toggle preferences below, and appPreferencesProvider feeds the API-server and
      // forced preferences.
      environmentsProvider = new EnvironmentsProvider(appComponent);
      debugPreferencesProvider = new DebugPreferencesProvider(appComponent);
      appPreferencesProvider = new AppPreferencesProvider(appComponent);
      // IoDispatcherFactory.create() is cast to the raw javax.inject.Provider type to match the
      // factory's parameter, and like the clipboard helper it is obtained again at each use.
      apiServerPreferenceProvider = dagger.internal.DoubleCheck.provider(ApiServerPreferenceFactory.create(preferenceFragmentProvider, environmentsProvider, (javax.inject.Provider) IoDispatcherFactory.create(), debugPreferencesProvider, appPreferencesProvider));
      mockModePreferenceProvider = dagger.internal.DoubleCheck.provider(MockModePreferenceFactory.create(preferenceFragmentProvider, debugPreferencesProvider));
      experimentsApiPreferenceProvider = dagger.internal.DoubleCheck.provider(ExperimentsApiPreferenceFactory.create(preferenceFragmentProvider, countryProvider, debugPreferencesProvider));
      brazeInformationPreferenceProvider = dagger.internal.DoubleCheck.provider(BrazeInformationPreferenceFactory.create(preferenceFragmentProvider, ClipboardHelperFactory.create()));
      // Not wrapped in DoubleCheck, so each get on this provider builds a new
      // ClearDebugSettingsPreference; the crash, feature-flags and screen-metrics providers below
      // behave the same way.
      clearDebugSettingsPreferenceProvider = ClearDebugSettingsPreferenceFactory.create(preferenceFragmentProvider, (javax.inject.Provider) IoDispatcherFactory.create(), debugPreferencesProvider);
      crashAppPreferenceProvider = CrashAppPreferenceFactory.create(preferenceFragmentProvider);
      featureFlagsPreferenceProvider = FeatureFlagsPreferenceFactory.create(preferenceFragmentProvider);
      screenMetricsPreferenceProvider = ScreenMetricsPreferenceFactory.create(preferenceFragmentProvider);
      accountManagerProvider = new AccountManagerProvider(appComponent);
      accountTypeProvider = new AccountTypeProvider(appComponent);
      // appInfoProvider is assigned inside this call, before the token-store line reads it. The
      // account-store and token-store factories are not memoized.
      accountStoreProvider = AccountStoreFactory.create(appInfoProvider = new AppInfoProvider(appComponent), countryProvider);
      TokenStoreFactory tokenStore = (TokenStoreFactory) (tokenStoreProvider = TokenStoreFactory.create(appInfoProvider, countryProvider));
      // The repository provider is memoized, and it takes the app-info, country, account-store and
      // token-store providers, so it must follow all of them.
      dagger.internal.Provider debugRepository = debugRepositoryProvider = dagger.internal.DoubleCheck.provider(DebugRepositoryFactory.create(debugModule, appInfoProvider, countryProvider, accountStoreProvider, tokenStore));
      // Not memoized; receives the memoized repository along with the account-manager and
      // account-type bridges and a clipboard helper.
      invalidateTokenPreferenceProvider = InvalidateTokenPreferenceFactory.create(preferenceFragmentProvider, accountManagerProvider, accountTypeProvider, debugRepository, ClipboardHelperFactory.create());
      releaseTrackPreferenceProvider = ReleaseTrackPreferenceFactory.create(preferenceFragmentProvider);
      installerPackagePreferenceProvider = InstallerPackagePreferenceFactory.create(preferenceFragmentProvider);
      appSettingsPreferenceProvider = dagger.internal.DoubleCheck.provider(AppSettingsPreferenceFactory.create(preferenceFragmentProvider));
      // This and the navigator-based preferences that follow are not memoized and receive only the
      // fragment and navigator providers.
      deeplinksTesterPreferenceProvider = DeeplinksTesterPreferenceFactory.create(preferenceFragmentProvider, navigatorProvider);
      analyticsLoggerPreferenceProvider = AnalyticsLoggerPreferenceFactory.create(preferenceFragmentProvider, navigatorProvider);
      demoPushNotificationPreferenceProvider = DemoPushNotificationPreferenceFactory.create(preferenceFragmentProvider, navigatorProvider);
      guestLoginPreferenceProvider = GuestLoginPreferenceFactory.create(preferenceFragmentProvider, navigatorProvider);
      onboardingPreferenceProvider = OnboardingPreferenceFactory.create(preferenceFragmentProvider, navigatorProvider);
      mainSettingsTabPreferenceProvider = MainSettingsTabPreferenceFactory.create(preferenceFragmentProvider, navigatorProvider);
      recommendedPreferenceProvider = RecommendedPreferenceFactory.create(preferenceFragmentProvider, navigatorProvider);
      offlinePreferenceProvider = dagger.internal.DoubleCheck.provider(OfflinePreferenceFactory.create(preferenceFragmentProvider, (javax.inject.Provider) IoDispatcherFactory.create(), debugPreferencesProvider));
      unsupportedPreferenceProvider = UnsupportedPreferenceFactory.create(preferenceFragmentProvider);
      overrideServiceInfoPreferenceProvider = OverrideServiceInfoPreferenceFactory.create(preferenceFragmentProvider, navigatorProvider);
      overrideBuildConfigDebugFlagPreferenceProvider = dagger.internal.DoubleCheck.provider(OverrideBuildConfigDebugFlagPreferenceFactory.create(preferenceFragmentProvider, (javax.inject.Provider) IoDispatcherFactory.create(), debugPreferencesProvider));
      // applicationProvider is assigned inside this call, so migration data is read through the
      // application bridge.
      migrationDataProviderProvider = MigrationDataProviderFactory.create(applicationProvider = new ApplicationProvider(appComponent));
      // securePreferencesProvider is assigned inside this call, and the cast local is what the
      // migration-data preference receives two lines on.
      TokenMigrationStatusDataStoreFactory tokenMigrationStatusDataStore = (TokenMigrationStatusDataStoreFactory) (tokenMigrationStatusDataStoreProvider = TokenMigrationStatusDataStoreFactory.create(securePreferencesProvider = new SecurePreferencesProvider(appComponent)));
      migrationDataPreferenceProvider = dagger.internal.DoubleCheck.provider(MigrationDataPreferenceFactory.create(preferenceFragmentProvider, migrationDataProviderProvider, tokenMigrationStatusDataStore, (javax.inject.Provider) IoDispatcherFactory.create()));
      expiredTokenPreferenceProvider = dagger.internal.DoubleCheck.provider(ExpiredTokenPreferenceFactory.create(preferenceFragmentProvider, (javax.inject.Provider) IoDispatcherFactory.create(), debugPreferencesProvider));
      failRefreshTokenPreferenceProvider = dagger.internal.DoubleCheck.provider(FailRefreshTokenPreferenceFactory.create(preferenceFragmentProvider, (javax.inject.Provider) IoDispatcherFactory.create(), debugPreferencesProvider));
      forceMercedesPreferenceProvider = dagger.internal.DoubleCheck.provider(ForceMercedesPreferenceFactory.create(preferenceFragmentProvider, (javax.inject.Provider) IoDispatcherFactory.create(), debugPreferencesProvider));
      ForcedPreferenceFactory forcedPreference;
      // The forced preference reads appPreferencesProvider rather than debugPreferencesProvider,
      // and it is not memoized. Its local copy is what the set factory receives.
      forcedPreferenceProvider = forcedPreference = ForcedPreferenceFactory.create(preferenceFragmentProvider, (javax.inject.Provider) IoDispatcherFactory.create(), appPreferencesProvider);
      // Passes thirty-two preference providers in a fixed order, and DoubleCheck builds the
      // resulting set once per component. A new preference has to be wired into this call as well
      // as assigned above.
      debugPreferenceSetProvider = dagger.internal.DoubleCheck.provider(DebugPreferenceSetFactory.create(debugModule, versionPreferenceProvider, installationIdPreferenceProvider, braneNexPreferenceProvider, languagePreferenceProvider, apiServerPreferenceProvider, mockModePreferenceProvider, experimentsApiPreferenceProvider, brazeInformationPreferenceProvider, clearDebugSettingsPreferenceProvider, crashAppPreferenceProvider, featureFlagsPreferenceProvider, screenMetricsPreferenceProvider, invalidateTokenPreferenceProvider, releaseTrackPreferenceProvider, installerPackagePreferenceProvider, appSettingsPreferenceProvider, deeplinksTesterPreferenceProvider, analyticsLoggerPreferenceProvider, demoPushNotificationPreferenceProvider, guestLoginPreferenceProvider, onboardingPreferenceProvider, mainSettingsTabPreferenceProvider, recommendedPreferenceProvider, offlinePreferenceProvider, unsupportedPreferenceProvider, overrideServiceInfoPreferenceProvider, overrideBuildConfigDebugFlagPreferenceProvider,
          migrationDataPreferenceProvider, expiredTokenPreferenceProvider, failRefreshTokenPreferenceProvider, forceMercedesPreferenceProvider, forcedPreference));
    }

    private DebugFragment injectDebugFragment(DebugFragment fragment) {
      // The memoized set means repeated inject calls on one component give each fragment the same
      // Set instance.
      DebugFragmentMembersInjector.injectDebugPreferences(fragment, debugPreferenceSetProvider.get());
      return fragment;
    }

    @Override
    public void inject(DebugFragment fragment) {
      injectDebugFragment(fragment);
    }

    /**
     * All wiring runs in the constructor, so the component is complete before build returns it.
     */
    private DebugComponentImpl(DebugModule debugModule, AppComponent appComponent,
        PreferenceFragmentCompat preferenceFragment) {
      initialize(debugModule, appComponent, preferenceFragment);
    }

    /**
     * Each bridge's get calls the AppComponent accessor anew, with no caching here, and
     * checkNotNullFromComponent turns a null into NullPointerException. The other bridge classes
     * below follow the same pattern.
     */
    private static final class DeviceInfoProvider implements dagger.internal.Provider<DeviceInfo> {
      private final AppComponent appComponent;

      DeviceInfoProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DeviceInfo get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.deviceInfo());
      }
    }

    private static final class NavigatorProvider implements dagger.internal.Provider<Navigator> {
      private final AppComponent appComponent;

      NavigatorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Navigator get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.navigator());
      }
    }

    private static final class CountryProvider implements dagger.internal.Provider<Country> {
      private final AppComponent appComponent;

      CountryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Country get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.country());
      }
    }

    private static final class LocaleSourceProvider implements dagger.internal.Provider<LocaleSource> {
      private final AppComponent appComponent;

      LocaleSourceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LocaleSource get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.localeSource());
      }
    }

    private static final class EnvironmentsProvider implements dagger.internal.Provider<Set<Environment>> {
      private final AppComponent appComponent;

      EnvironmentsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Set<Environment> get() {
        // Returns the AppComponent's set as it comes; this provider neither copies nor filters it.
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.environments());
      }
    }

    private static final class DebugPreferencesProvider implements dagger.internal.Provider<DebugPreferences> {
      private final AppComponent appComponent;

      DebugPreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DebugPreferences get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.debugPreferences());
      }
    }

    private static final class AppPreferencesProvider implements dagger.internal.Provider<AppPreferences> {
      private final AppComponent appComponent;

      AppPreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppPreferences get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.appPreferences());
      }
    }

    private static final class AccountManagerProvider implements dagger.internal.Provider<AccountManager> {
      private final AppComponent appComponent;

      AccountManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountManager get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.accountManager());
      }
    }

    private static final class AccountTypeProvider implements dagger.internal.Provider<String> {
      private final AppComponent appComponent;

      AccountTypeProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public String get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.accountType());
      }
    }

    private static final class AppInfoProvider implements dagger.internal.Provider<AppInfo> {
      private final AppComponent appComponent;

      AppInfoProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppInfo get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.appInfo());
      }
    }

    private static final class ApplicationProvider implements dagger.internal.Provider<Application> {
      private final AppComponent appComponent;

      ApplicationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Application get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.application());
      }
    }

    private static final class SecurePreferencesProvider implements dagger.internal.Provider<SecurePreferences> {
      private final AppComponent appComponent;

      SecurePreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SecurePreferences get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.securePreferences());
      }
    }
  }
}
