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
 * Entry point for the debug screen's dependency graph; each builder() call hands back a fresh
 * Builder.
 */
public final class DaggerDebugComponent {
  public static DebugComponent.DebugComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Setters keep the last value given and return the builder for chaining. In build(), the
   * fragment and the AppComponent are each passed to xp0.h_2.a with their class before anything is
   * constructed.
   */
  private static final class Builder implements DebugComponent.DebugComponentBuilder {
    private PreferenceFragmentCompat preferenceFragment;

    private AppComponent appComponent;

    @Override
    public DebugComponent build() {
      xp0.h_2.a(preferenceFragment, PreferenceFragmentCompat.class);
      xp0.h_2.a(appComponent, AppComponent.class);
      // A new DebugModule is created per build. That one instance is shared by
      // DebugRepositoryFactory and DebugPreferenceSetFactory inside the component.
      return new DebugComponentImpl(new DebugModule(), appComponent, preferenceFragment);
    }

    @Override
    public Builder setContainer(AppComponent module) {
      appComponent = xp0.h_2.b(module);
      return this;
    }

    @Override
    public Builder setPreferenceFragment(PreferenceFragmentCompat fragment) {
      preferenceFragment = xp0.h_2.b(fragment);
      return this;
    }
  }

  /**
   * Wires every debug preference once, from the constructor; inject() only reads the finished
   * preference set.
   */
  private static final class DebugComponentImpl implements DebugComponent {
    private xp0.i_2<DebugRepository> debugRepositoryProvider;

    private xp0.i_2<InvalidateTokenPreference> invalidateTokenPreferenceProvider;

    private xp0.i_2<ReleaseTrackPreference> releaseTrackPreferenceProvider;

    private xp0.i_2<InstallerPackagePreference> installerPackagePreferenceProvider;

    private xp0.i_2<AppSettingsPreference> appSettingsPreferenceProvider;

    private xp0.i_2<DeeplinksTesterPreference> deeplinksTesterPreferenceProvider;

    private xp0.i_2<AnalyticsLoggerPreference> analyticsLoggerPreferenceProvider;

    private xp0.i_2<DemoPushNotificationPreference> demoPushNotificationPreferenceProvider;

    private xp0.i_2<GuestLoginPreference> guestLoginPreferenceProvider;

    private xp0.i_2<OnboardingPreference> onboardingPreferenceProvider;

    private xp0.i_2<MainSettingsTabPreference> mainSettingsTabPreferenceProvider;

    private xp0.i_2<RecommendedPreference> recommendedPreferenceProvider;

    private xp0.i_2<OfflinePreference> offlinePreferenceProvider;

    private xp0.i_2<UnsupportedPreference> unsupportedPreferenceProvider;

    private xp0.i_2<OverrideServiceInfoPreference> overrideServiceInfoPreferenceProvider;

    private xp0.i_2<OverrideBuildConfigDebugFlagPreference> overrideBuildConfigDebugFlagPreferenceProvider;

    private xp0.i_2<Application> applicationProvider;

    private xp0.i_2<MigrationDataProvider> migrationDataProviderProvider;

    private xp0.i_2<SecurePreferences> securePreferencesProvider;

    private xp0.i_2<TokenMigrationStatusDataStore> tokenMigrationStatusDataStoreProvider;

    private xp0.i_2<MigrationDataPreference> migrationDataPreferenceProvider;

    private xp0.i_2<ExpiredTokenPreference> expiredTokenPreferenceProvider;

    private xp0.i_2<FailRefreshTokenPreference> failRefreshTokenPreferenceProvider;

    private xp0.i_2<ForceMercedesPreference> forceMercedesPreferenceProvider;

    private xp0.i_2<ForcedPreference> forcedPreferenceProvider;

    private xp0.i_2<Set<DebugPreference>> debugPreferenceSetProvider;

    private xp0.i_2<PreferenceFragmentCompat> preferenceFragmentProvider;

    private xp0.i_2<VersionPreference> versionPreferenceProvider;

    private xp0.i_2<DeviceInfo> deviceInfoProvider;

    private xp0.i_2<InstallationIdPreference> installationIdPreferenceProvider;

    private xp0.i_2<Navigator> navigatorProvider;

    private xp0.i_2<Country> countryProvider;

    private xp0.i_2<BraneNexPreference> braneNexPreferenceProvider;

    private xp0.i_2<LocaleSource> localeSourceProvider;

    private xp0.i_2<LanguagePreference> languagePreferenceProvider;

    private xp0.i_2<Set<Environment>> environmentsProvider;

    private xp0.i_2<DebugPreferences> debugPreferencesProvider;

    private xp0.i_2<AppPreferences> appPreferencesProvider;

    private xp0.i_2<ApiServerPreference> apiServerPreferenceProvider;

    private xp0.i_2<MockModePreference> mockModePreferenceProvider;

    private xp0.i_2<ExperimentsApiPreference> experimentsApiPreferenceProvider;

    private xp0.i_2<BrazeInformationPreference> brazeInformationPreferenceProvider;

    private xp0.i_2<ClearDebugSettingsPreference> clearDebugSettingsPreferenceProvider;

    private xp0.i_2<CrashAppPreference> crashAppPreferenceProvider;

    private xp0.i_2<FeatureFlagsPreference> featureFlagsPreferenceProvider;

    private xp0.i_2<ScreenMetricsPreference> screenMetricsPreferenceProvider;

    private xp0.i_2<AccountManager> accountManagerProvider;

    private xp0.i_2<String> accountTypeProvider;

    private xp0.i_2<AppInfo> appInfoProvider;

    private xp0.i_2<AccountStore> accountStoreProvider;

    private xp0.i_2<TokenStore> tokenStoreProvider;

    private final DebugComponentImpl debugComponentImpl = this;

    /**
     * Order matters here. Each create() call receives a provider field's value at the moment it
     * runs, so a field must be assigned before any line that passes it, or null is passed instead.
     * Several fields are assigned inline inside the first call that needs them.
     */
    private void initialize(DebugModule debugModule, AppComponent appComponent,
        PreferenceFragmentCompat preferenceFragment) {
      // preferenceFragmentProvider is assigned inside this first call, and every later preference
      // factory depends on it. A consumer moved above this line would receive null.
      versionPreferenceProvider = xp0.d_2.d(VersionPreferenceFactory.create(preferenceFragmentProvider = xp0.f_2.a(preferenceFragment)));
      // The cast gives a typed local alias for the same object just stored in deviceInfoProvider.
      // The country and localeSource locals below follow the same pattern.
      DeviceInfoProvider deviceInfo = (DeviceInfoProvider) (deviceInfoProvider = new DeviceInfoProvider(appComponent));
      installationIdPreferenceProvider = xp0.d_2.d(InstallationIdPreferenceFactory.create(preferenceFragmentProvider, deviceInfo, ClipboardHelperFactory.create()));
      navigatorProvider = new NavigatorProvider(appComponent);
      CountryProvider country = (CountryProvider) (countryProvider = new CountryProvider(appComponent));
      braneNexPreferenceProvider = xp0.d_2.d(BraneNexPreferenceFactory.create(preferenceFragmentProvider, navigatorProvider, country));
      LocaleSourceProvider localeSource = (LocaleSourceProvider) (localeSourceProvider = new LocaleSourceProvider(appComponent));
      languagePreferenceProvider = xp0.d_2.d(LanguagePreferenceFactory.create(preferenceFragmentProvider, navigatorProvider, localeSource));
      environmentsProvider = new EnvironmentsProvider(appComponent);
      debugPreferencesProvider = new DebugPreferencesProvider(appComponent);
      appPreferencesProvider = new AppPreferencesProvider(appComponent);
      // IoDispatcherFactory.create() is called again for each consumer rather than shared. The
      // cast hands it over as a raw ms0.a_2, as these factories take it.
      apiServerPreferenceProvider = xp0.d_2.d(ApiServerPreferenceFactory.create(preferenceFragmentProvider, environmentsProvider, (ms0.a_2) IoDispatcherFactory.create(), debugPreferencesProvider, appPreferencesProvider));
      mockModePreferenceProvider = xp0.d_2.d(MockModePreferenceFactory.create(preferenceFragmentProvider, debugPreferencesProvider));
      experimentsApiPreferenceProvider = xp0.d_2.d(ExperimentsApiPreferenceFactory.create(preferenceFragmentProvider, countryProvider, debugPreferencesProvider));
      brazeInformationPreferenceProvider = xp0.d_2.d(BrazeInformationPreferenceFactory.create(preferenceFragmentProvider, ClipboardHelperFactory.create()));
      // These four go in as created, without xp0.d_2.d. DebugPreferenceSetFactory receives exactly
      // the object stored in each field, so keep each entry's wrapping when moving lines.
      clearDebugSettingsPreferenceProvider = ClearDebugSettingsPreferenceFactory.create(preferenceFragmentProvider, (ms0.a_2) IoDispatcherFactory.create(), debugPreferencesProvider);
      crashAppPreferenceProvider = CrashAppPreferenceFactory.create(preferenceFragmentProvider);
      featureFlagsPreferenceProvider = FeatureFlagsPreferenceFactory.create(preferenceFragmentProvider);
      screenMetricsPreferenceProvider = ScreenMetricsPreferenceFactory.create(preferenceFragmentProvider);
      accountManagerProvider = new AccountManagerProvider(appComponent);
      accountTypeProvider = new AccountTypeProvider(appComponent);
      // appInfoProvider is assigned inside this call and reused for TokenStoreFactory and
      // DebugRepositoryFactory. countryProvider must already hold its CountryProvider by this
      // point.
      accountStoreProvider = AccountStoreFactory.create(appInfoProvider = new AppInfoProvider(appComponent), countryProvider);
      // The cast assumes TokenStoreFactory.create returns a TokenStoreFactory. The local is the
      // same object as tokenStoreProvider and is what DebugRepositoryFactory receives.
      TokenStoreFactory tokenStore = (TokenStoreFactory) (tokenStoreProvider = TokenStoreFactory.create(appInfoProvider, countryProvider));
      // The raw local is the same object as debugRepositoryProvider.
      // InvalidateTokenPreferenceFactory is its only consumer in this method.
      xp0.i_2 debugRepository = debugRepositoryProvider = xp0.d_2.d(DebugRepositoryFactory.create(debugModule, appInfoProvider, countryProvider, accountStoreProvider, tokenStore));
      invalidateTokenPreferenceProvider = InvalidateTokenPreferenceFactory.create(preferenceFragmentProvider, accountManagerProvider, accountTypeProvider, debugRepository, ClipboardHelperFactory.create());
      releaseTrackPreferenceProvider = ReleaseTrackPreferenceFactory.create(preferenceFragmentProvider);
      installerPackagePreferenceProvider = InstallerPackagePreferenceFactory.create(preferenceFragmentProvider);
      appSettingsPreferenceProvider = xp0.d_2.d(AppSettingsPreferenceFactory.create(preferenceFragmentProvider));
      deeplinksTesterPreferenceProvider = DeeplinksTesterPreferenceFactory.create(preferenceFragmentProvider, navigatorProvider);
      analyticsLoggerPreferenceProvider = AnalyticsLoggerPreferenceFactory.create(preferenceFragmentProvider, navigatorProvider);
      demoPushNotificationPreferenceProvider = DemoPushNotificationPreferenceFactory.create(preferenceFragmentProvider, navigatorProvider);
      guestLoginPreferenceProvider = GuestLoginPreferenceFactory.create(preferenceFragmentProvider, navigatorProvider);
      onboardingPreferenceProvider = OnboardingPreferenceFactory.create(preferenceFragmentProvider, navigatorProvider);
      mainSettingsTabPreferenceProvider = MainSettingsTabPreferenceFactory.create(preferenceFragmentProvider, navigatorProvider);
      recommendedPreferenceProvider = RecommendedPreferenceFactory.create(preferenceFragmentProvider, navigatorProvider);
      offlinePreferenceProvider = xp0.d_2.d(OfflinePreferenceFactory.create(preferenceFragmentProvider, (ms0.a_2) IoDispatcherFactory.create(), debugPreferencesProvider));
      unsupportedPreferenceProvider = UnsupportedPreferenceFactory.create(preferenceFragmentProvider);
      overrideServiceInfoPreferenceProvider = OverrideServiceInfoPreferenceFactory.create(preferenceFragmentProvider, navigatorProvider);
      overrideBuildConfigDebugFlagPreferenceProvider = xp0.d_2.d(OverrideBuildConfigDebugFlagPreferenceFactory.create(preferenceFragmentProvider, (ms0.a_2) IoDispatcherFactory.create(), debugPreferencesProvider));
      // applicationProvider is assigned inside this call, and MigrationDataProviderFactory is its
      // only consumer here.
      migrationDataProviderProvider = MigrationDataProviderFactory.create(applicationProvider = new ApplicationProvider(appComponent));
      // securePreferencesProvider is assigned inline and feeds only the token migration status
      // store. The cast yields the typed local passed to MigrationDataPreferenceFactory.
      TokenMigrationStatusDataStoreFactory tokenMigrationStatusDataStore = (TokenMigrationStatusDataStoreFactory) (tokenMigrationStatusDataStoreProvider = TokenMigrationStatusDataStoreFactory.create(securePreferencesProvider = new SecurePreferencesProvider(appComponent)));
      migrationDataPreferenceProvider = xp0.d_2.d(MigrationDataPreferenceFactory.create(preferenceFragmentProvider, migrationDataProviderProvider, tokenMigrationStatusDataStore, (ms0.a_2) IoDispatcherFactory.create()));
      expiredTokenPreferenceProvider = xp0.d_2.d(ExpiredTokenPreferenceFactory.create(preferenceFragmentProvider, (ms0.a_2) IoDispatcherFactory.create(), debugPreferencesProvider));
      failRefreshTokenPreferenceProvider = xp0.d_2.d(FailRefreshTokenPreferenceFactory.create(preferenceFragmentProvider, (ms0.a_2) IoDispatcherFactory.create(), debugPreferencesProvider));
      forceMercedesPreferenceProvider = xp0.d_2.d(ForceMercedesPreferenceFactory.create(preferenceFragmentProvider, (ms0.a_2) IoDispatcherFactory.create(), debugPreferencesProvider));
      ForcedPreferenceFactory forcedPreference;
      // forcedPreference and forcedPreferenceProvider hold the same object; the local is what goes
      // into the set below.
      forcedPreferenceProvider = forcedPreference = ForcedPreferenceFactory.create(preferenceFragmentProvider, (ms0.a_2) IoDispatcherFactory.create(), appPreferencesProvider);
      // This must stay last because it takes every preference provider above. Arguments are
      // positional, so a new preference needs its provider added at the position
      // DebugPreferenceSetFactory.create expects.
      debugPreferenceSetProvider = xp0.d_2.d(DebugPreferenceSetFactory.create(debugModule, versionPreferenceProvider, installationIdPreferenceProvider, braneNexPreferenceProvider, languagePreferenceProvider, apiServerPreferenceProvider, mockModePreferenceProvider, experimentsApiPreferenceProvider, brazeInformationPreferenceProvider, clearDebugSettingsPreferenceProvider, crashAppPreferenceProvider, featureFlagsPreferenceProvider, screenMetricsPreferenceProvider, invalidateTokenPreferenceProvider, releaseTrackPreferenceProvider, installerPackagePreferenceProvider, appSettingsPreferenceProvider, deeplinksTesterPreferenceProvider, analyticsLoggerPreferenceProvider, demoPushNotificationPreferenceProvider, guestLoginPreferenceProvider, onboardingPreferenceProvider, mainSettingsTabPreferenceProvider, recommendedPreferenceProvider, offlinePreferenceProvider, unsupportedPreferenceProvider, overrideServiceInfoPreferenceProvider, overrideBuildConfigDebugFlagPreferenceProvider,
          migrationDataPreferenceProvider, expiredTokenPreferenceProvider, failRefreshTokenPreferenceProvider, forceMercedesPreferenceProvider, forcedPreference));
    }

    private DebugFragment injectDebugFragment(DebugFragment fragment) {
      // The set is read from its provider on each injection, not captured when the component is
      // built.
      DebugFragmentMembersInjector.injectDebugPreferences(fragment, debugPreferenceSetProvider.get());
      return fragment;
    }

    @Override
    public void inject(DebugFragment fragment) {
      injectDebugFragment(fragment);
    }

    /**
     * initialize finishes before the constructor returns, so inject() cannot run against
     * unassigned providers.
     */
    private DebugComponentImpl(DebugModule debugModule, AppComponent appComponent,
        PreferenceFragmentCompat preferenceFragment) {
      initialize(debugModule, appComponent, preferenceFragment);
    }

    /**
     * These adapters hold the AppComponent, not the value. The lookup therefore happens on every
     * get() and reflects what the AppComponent returns at that time, passed through xp0.h_2.d.
     */
    private static final class DeviceInfoProvider implements xp0.i_2<DeviceInfo> {
      private final AppComponent appComponent;

      DeviceInfoProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DeviceInfo get() {
        return xp0.h_2.d(appComponent.deviceInfo());
      }
    }

    private static final class NavigatorProvider implements xp0.i_2<Navigator> {
      private final AppComponent appComponent;

      NavigatorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Navigator get() {
        return xp0.h_2.d(appComponent.navigator());
      }
    }

    private static final class CountryProvider implements xp0.i_2<Country> {
      private final AppComponent appComponent;

      CountryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Country get() {
        return xp0.h_2.d(appComponent.country());
      }
    }

    private static final class LocaleSourceProvider implements xp0.i_2<LocaleSource> {
      private final AppComponent appComponent;

      LocaleSourceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LocaleSource get() {
        return xp0.h_2.d(appComponent.localeSource());
      }
    }

    private static final class EnvironmentsProvider implements xp0.i_2<Set<Environment>> {
      private final AppComponent appComponent;

      EnvironmentsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Set<Environment> get() {
        return xp0.h_2.d(appComponent.environments());
      }
    }

    private static final class DebugPreferencesProvider implements xp0.i_2<DebugPreferences> {
      private final AppComponent appComponent;

      DebugPreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DebugPreferences get() {
        return xp0.h_2.d(appComponent.debugPreferences());
      }
    }

    private static final class AppPreferencesProvider implements xp0.i_2<AppPreferences> {
      private final AppComponent appComponent;

      AppPreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppPreferences get() {
        return xp0.h_2.d(appComponent.appPreferences());
      }
    }

    private static final class AccountManagerProvider implements xp0.i_2<AccountManager> {
      private final AppComponent appComponent;

      AccountManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountManager get() {
        return xp0.h_2.d(appComponent.accountManager());
      }
    }

    /**
     * Supplies a plain String from accountType(). Within initialize it is bound only to
     * InvalidateTokenPreferenceFactory.
     */
    private static final class AccountTypeProvider implements xp0.i_2<String> {
      private final AppComponent appComponent;

      AccountTypeProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public String get() {
        return xp0.h_2.d(appComponent.accountType());
      }
    }

    private static final class AppInfoProvider implements xp0.i_2<AppInfo> {
      private final AppComponent appComponent;

      AppInfoProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppInfo get() {
        return xp0.h_2.d(appComponent.appInfo());
      }
    }

    private static final class ApplicationProvider implements xp0.i_2<Application> {
      private final AppComponent appComponent;

      ApplicationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Application get() {
        return xp0.h_2.d(appComponent.application());
      }
    }

    private static final class SecurePreferencesProvider implements xp0.i_2<SecurePreferences> {
      private final AppComponent appComponent;

      SecurePreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SecurePreferences get() {
        return xp0.h_2.d(appComponent.securePreferences());
      }
    }
  }
}
