/*
 * Builds the dependency graph for the settings screens from an AppComponent and an
 * AppCompatActivity, then uses it to fill fields in MainSettingsActivity and MainSettingsFragment.
 * builder() hands out a Builder, build() checks that both inputs were set, and the
 * SettingsComponentImpl constructor runs initialize once to wire every provider field. The inject
 * methods run only after that wiring and read just the cached ViewModel factory and the stored
 * activity and AppComponent. Most leaf values come from small adapter classes that call an
 * AppComponent accessor on each get(). Only two bindings are cached here: the Google sign-in
 * client, per component, and the ViewModel factory.
 */
package settings.di;

import android.app.Application;

import com.renvalio.bottomnavigation.settings.ui.MainSettingsActivity;
import com.renvalio.bottomnavigation.settings.ui.MainSettingsFragment;
import com.renvalio.lanralia.api.network.LanraLiaAccountService;
import com.renvalio.lanralia.api.network.LanraLiaAllowanceService;

import account.store.AccountStore;
import accountfeatures.AccountFeatureApi;
import accountfeatures.GetAccountDetailsUseCase;
import accountfeatures.GetAccountDetailsUseCase_Factory;
import accountfeatures.GetAccountEmailUseCase;
import accountfeatures.GetAccountEmailUseCase_Factory;
import accountfeatures.GetAccountPreferencesUseCase;
import accountfeatures.GetAccountPreferencesUseCase_Factory;
import accountfeatures.GetAccountProfileUseCase;
import accountfeatures.GetAccountProfileUseCase_AddressFormatter_Factory;
import accountfeatures.GetAccountProfileUseCase_Factory;
import accountfeatures.GetAccountProfileUseCase_PhoneFormatter_Factory;
import accountfeatures.GetAccountStateUseCase;
import accountfeatures.GetAccountStateUseCase_Factory;
import accountfeatures.GetRewardsStateUseCase;
import accountfeatures.GetRewardsStateUseCase_Factory;
import accountfeatures.GetSubscriptionStateUseCase;
import accountfeatures.GetSubscriptionStateUseCase_Factory;
import accountsettings.AccountSection;
import accountsettings.AccountSection_ItemsProvider_Factory;
import accountsettings.AccountSettingsMapper;
import accountsettings.AccountSettingsMapper_Factory;
import accountsettings.MarketingSettingsMapper;
import accountsettings.MarketingSettingsMapper_Factory;
import accountsettings.NotificationSettingsMapper;
import accountsettings.NotificationSettingsMapper_Factory;
import analytics.AnalyticsTracker;
import app.core.AppComponent;
import appinfo.AppVersion;
import appinfo.BuildConfiguration;
import config.ApiConfig;
import config.CountryConfig;
import config.FeatureConfig;
import config.LocaleConfig;
import config.UserConfig;
import consumer.ConsumerModule_ProvideConsumerApiFactory;
import consumer.ConsumerModule_ProvideConsumerStorageFactory;
import consumerapi.ConsumerApi;
import consumerrepo.ConsumerRepository;
import consumerrepo.ConsumerRepository_Factory;
import consumerstorage.ConsumerStorage;
import cookies.CookieStore;
import app.coroutines.CoroutineContexts;
import countries.CountryResolver;
import credentials.CredentialsStore;
import app.util.ConnectivityChecker;
import device.DeviceInfo;
import endpoints.EndpointResolver;
import endpoints.EndpointResolver_Factory;
import facebook.FacebookLoginManager;
import formatting.RegionFormatter;
import formatting.RegionFormatter_Factory;
import itemdecoration.SettingsItemDecoration;
import lanralia.LanraLiaModule_ProvideLanraLiaAccountServiceFactory;
import lanralia.LanraLiaModule_ProvideLanraLiaAllowanceServiceFactory;
import jetpayavailability.LanraLiaAvailability;
import jetpayavailability.LanraLiaAvailability_Factory;
import jetpayrepository.LanraLiaRepository;
import jetpayrepository.LanraLiaRepository_Factory;
import jetpayusecases.GetLanraLiaAccountUseCase;
import jetpayusecases.GetLanraLiaAccountUseCase_Factory;
import jetpayusecases.GetLanraLiaAllowanceUseCase;
import jetpayusecases.GetLanraLiaAllowanceUseCase_Factory;
import jetpayusecases.GetLanraLiaSettingsUseCase;
import jetpayusecases.GetLanraLiaSettingsUseCase_Factory;
import links.ExternalLinkBuilder;
import links.ExternalLinkOpener;
import locale.LocaleManager;
import locale.LocaleManager_Factory;
import locale.SupportedLanguages;
import locale.SupportedLanguages_Factory;
import logging.Logger;
import logout.LogoutRepository;
import logout.LogoutRepository_Factory;
import logout.LogoutService;
import logout.LogoutService_Factory;
import loyalty.LoyaltyService;
import loyaltyusecases.GetLoyaltyStatusUseCase;
import loyaltyusecases.GetLoyaltyStatusUseCase_Factory;
import mainsettings.MainSettingsActivity_MembersInjector;
import mainsettings.MainSettingsFragment_MembersInjector;
import mainsettings.MainSettingsNavigator;
import mainsettings.MainSettingsViewModel;
import mainsettings.MainSettingsViewModel_Factory;
import app.navigation.Navigator;
import payments.PaymentsConfig;
import push.PushRegistration;
import resources.StringResources;
import rewardssettings.RewardsItemMapper_Factory;
import rewardssettings.RewardsSettingsViewModel;
import rewardssettings.RewardsSettingsViewModel_Factory;
import session.SessionRepository;
import session.SessionRepository_Factory;
import settingsanalytics.SettingsAnalytics;
import settingsanalytics.SettingsAnalytics_Factory;
import app.featureflags.AlcoholSelfExclusionFeature;
import settingsfeatures.AlcoholSelfExclusionFeature_Factory;
import app.featureflags.BraneNexFeature;
import settingsfeatures.BraneNexFeature_Factory;
import app.featureflags.DataConsentFeature;
import settingsfeatures.DataConsentFeature_Factory;
import settingsfeatures.LanraLiaFeature;
import settingsfeatures.LanraLiaFeature_Factory;
import app.featureflags.LanguageSelectorFeature;
import settingsfeatures.LanguageSelectorFeature_Factory;
import app.featureflags.RewardsFeature;
import settingsfeatures.RewardsFeature_Factory;
import settingsfeatures.SettingsFeatures;
import settingsfeatures.SettingsFeatures_Factory;
import settingsusecases.GetAppVersionUseCase;
import settingsusecases.GetAppVersionUseCase_Factory;
import settingsusecases.GetLanguageUseCase;
import settingsusecases.GetLanguageUseCase_Factory;
import settingsusecases.LogoutUseCase;
import settingsusecases.LogoutUseCase_Factory;
import signout.SignOutManager;
import signout.SignOutManager_Factory;
import signout.SocialSignOut;
import signout.SocialSignOut_Factory;
import tracking.Tracker;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelFactory_Factory;
import websession.WebSessionCleaner;
import websession.WebSessionCleaner_Factory;

import kotlinx.coroutines.CoroutineScope;

/**
 * builder() returns a new Builder on every call, so components built from separate builders share
 * no providers or cached instances with each other.
 */
public final class DaggerSettingsComponent {
  public static SettingsComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Both setters must be called before build(). A setter given null throws NullPointerException at
   * once, while a setter that was never called makes build() throw IllegalStateException. Calling
   * a setter twice keeps the last value.
   */
  private static final class Builder implements SettingsComponent.Builder {
    private androidx.appcompat.app.AppCompatActivity activity;

    private AppComponent appComponent;

    @Override
    public SettingsComponent build() {
      // The activity is checked first, so if neither input was set, the IllegalStateException is
      // about AppCompatActivity, not AppComponent.
      dagger.internal.Preconditions.checkBuilderRequirement(activity, androidx.appcompat.app.AppCompatActivity.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // Each build() creates a new SettingsComponentImpl with its own provider graph. Calling
      // build() twice on one builder therefore gives two components, each with its own cached
      // sign-in client and ViewModel factory.
      return new SettingsComponentImpl(appComponent, activity);
    }

    @Override
    public Builder activity(androidx.appcompat.app.AppCompatActivity c2) {
      activity = dagger.internal.Preconditions.checkNotNull(c2);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent0) {
      appComponent = dagger.internal.Preconditions.checkNotNull(appComponent0);
      return this;
    }
  }

  /**
   * Holds the wired provider graph for one activity. Every provider field below is assigned once,
   * inside initialize, and none is reassigned afterwards.
   */
  private static final class SettingsComponentImpl implements SettingsComponent {
    /**
     * Apart from viewModelFactoryProvider, these provider fields are read only while initialize
     * passes them into later factories. After construction they matter only through the objects
     * that captured them.
     */
    private dagger.internal.Provider<ConsumerApi> consumerApiProvider;

    private dagger.internal.Provider<RewardsSettingsViewModel> rewardsSettingsViewModelProvider;

    private dagger.internal.Provider<ConsumerStorage> consumerStorageProvider;

    // Maps each ViewModel class to its provider.
    private dagger.internal.Provider viewModelMapProvider;

    private dagger.internal.Provider<ConnectivityChecker> connectivityCheckerProvider;

    /**
     * This is the only provider field that the inject methods read. Both the activity and the
     * fragment receive the instance it caches.
     */
    private dagger.internal.Provider<ViewModelFactory> viewModelFactoryProvider;

    private dagger.internal.Provider<ConsumerRepository> consumerRepositoryProvider;

    /**
     * The application-wide CoroutineScope from AppComponent. Inside this component, only the
     * logout repository receives it.
     */
    private dagger.internal.Provider<CoroutineScope> applicationScopeProvider;

    private dagger.internal.Provider<PushRegistration> pushRegistrationProvider;

    private dagger.internal.Provider<LogoutRepository> logoutRepositoryProvider;

    private dagger.internal.Provider<LogoutService> logoutServiceProvider;

    private dagger.internal.Provider<SignOutManager> signOutManagerProvider;

    private dagger.internal.Provider<LogoutUseCase> logoutUseCaseProvider;

    private dagger.internal.Provider<PaymentsConfig> paymentsConfigProvider;

    private dagger.internal.Provider<LanraLiaAvailability> lanraLiaAvailabilityProvider;

    private dagger.internal.Provider<LanraLiaAccountService> lanraLiaAccountServiceProvider;

    private dagger.internal.Provider<LanraLiaAllowanceService> lanraLiaAllowanceServiceProvider;

    private dagger.internal.Provider<LanraLiaRepository> lanraLiaRepositoryProvider;

    private dagger.internal.Provider<GetLanraLiaAccountUseCase> getLanraLiaAccountUseCaseProvider;

    private dagger.internal.Provider<GetLanraLiaAllowanceUseCase> getLanraLiaAllowanceUseCaseProvider;

    private dagger.internal.Provider<AccountFeatureApi.Client> accountFeatureClientProvider;

    private dagger.internal.Provider<GetAccountStateUseCase> getAccountStateUseCaseProvider;

    private dagger.internal.Provider<GetLanraLiaSettingsUseCase> getLanraLiaSettingsUseCaseProvider;

    private dagger.internal.Provider<AppVersion> appVersionProvider;

    private dagger.internal.Provider<GetAppVersionUseCase> getAppVersionUseCaseProvider;

    private dagger.internal.Provider<SettingsAnalytics> settingsAnalyticsProvider;

    private dagger.internal.Provider<GetAccountDetailsUseCase> getAccountDetailsUseCaseProvider;

    private dagger.internal.Provider<GetAccountEmailUseCase> getAccountEmailUseCaseProvider;

    /**
     * Holds a CountryConfig read through appComponent.talleVik(). Only the RegionFormatter factory
     * receives it.
     */
    private dagger.internal.Provider<CountryConfig> talleVikProvider;

    private dagger.internal.Provider<DeviceInfo> deviceInfoProvider;

    private dagger.internal.Provider<RegionFormatter> regionFormatterProvider;

    private dagger.internal.Provider<GetAccountProfileUseCase.PhoneFormatter> phoneFormatterProvider;

    private dagger.internal.Provider<Tracker> trackerProvider;

    private dagger.internal.Provider<GetAccountProfileUseCase.AddressFormatter> addressFormatterProvider;

    private dagger.internal.Provider<Application> applicationProvider;

    private dagger.internal.Provider<UserConfig> userConfigProvider;

    private dagger.internal.Provider<CoroutineContexts> coroutineContextsProvider;

    private dagger.internal.Provider<GetAccountProfileUseCase> getAccountProfileUseCaseProvider;

    private dagger.internal.Provider<LocaleConfig> localeConfigProvider;

    private dagger.internal.Provider<GetAccountPreferencesUseCase> getAccountPreferencesUseCaseProvider;

    private dagger.internal.Provider<BuildConfiguration> buildConfigurationProvider;

    private dagger.internal.Provider<NotificationSettingsMapper> notificationSettingsMapperProvider;

    private dagger.internal.Provider<LocaleManager> localeManagerProvider;

    private dagger.internal.Provider<MarketingSettingsMapper> marketingSettingsMapperProvider;

    private dagger.internal.Provider<StringResources> stringResourcesProvider;

    private dagger.internal.Provider<AccountSettingsMapper> accountSettingsMapperProvider;

    private dagger.internal.Provider<GetLanguageUseCase> getLanguageUseCaseProvider;

    private dagger.internal.Provider<SupportedLanguages> supportedLanguagesProvider;

    /**
     * Wraps the activity passed to the builder. The Google sign-in client factory is its only
     * consumer in the graph.
     */
    private dagger.internal.Provider<androidx.appcompat.app.AppCompatActivity> activityProvider;

    private dagger.internal.Provider<AccountSection.ItemsProvider> accountSectionItemsProvider;

    /**
     * Wrapped in DoubleCheck by initialize, so every consumer within one component gets the same
     * b_2 value, created from this component's activity.
     */
    private dagger.internal.Provider<com.google.android.gms.auth.api.signin.b_2> googleSignInClientProvider;

    private dagger.internal.Provider<CountryResolver> countryResolverProvider;

    private dagger.internal.Provider<AccountStore> accountStoreProvider;

    private dagger.internal.Provider<BraneNexFeature> braneNexFeatureProvider;

    private dagger.internal.Provider<CredentialsStore> credentialsStoreProvider;

    private dagger.internal.Provider<LanguageSelectorFeature> languageSelectorFeatureProvider;

    private dagger.internal.Provider<Logger> loggerProvider;

    private dagger.internal.Provider<RewardsFeature> rewardsFeatureProvider;

    private dagger.internal.Provider<FacebookLoginManager> facebookLoginManagerProvider;

    private dagger.internal.Provider<DataConsentFeature> dataConsentFeatureProvider;

    private dagger.internal.Provider<SocialSignOut> socialSignOutProvider;

    private dagger.internal.Provider<LanraLiaFeature> lanraLiaFeatureProvider;

    private dagger.internal.Provider<CookieStore> cookieStoreProvider;

    private dagger.internal.Provider<AlcoholSelfExclusionFeature> alcoholSelfExclusionFeatureProvider;

    private dagger.internal.Provider<WebSessionCleaner> webSessionCleanerProvider;

    private dagger.internal.Provider<SettingsFeatures> settingsFeaturesProvider;

    private dagger.internal.Provider<SessionRepository> sessionRepositoryProvider;

    private dagger.internal.Provider<MainSettingsViewModel> mainSettingsViewModelProvider;

    private dagger.internal.Provider<AnalyticsTracker> analyticsTrackerProvider;

    private dagger.internal.Provider<Navigator> navigatorProvider;

    private dagger.internal.Provider<FeatureConfig> featureConfigProvider;

    private dagger.internal.Provider<LoyaltyService> loyaltyServiceProvider;

    private dagger.internal.Provider<EndpointResolver> endpointResolverProvider;

    private dagger.internal.Provider<GetLoyaltyStatusUseCase> getLoyaltyStatusUseCaseProvider;

    private dagger.internal.Provider<retrofit2.Retrofit> restClientProvider;

    private dagger.internal.Provider<GetRewardsStateUseCase> getRewardsStateUseCaseProvider;

    private dagger.internal.Provider<ApiConfig> apiConfigProvider;

    private dagger.internal.Provider<GetSubscriptionStateUseCase> getSubscriptionStateUseCaseProvider;

    private final SettingsComponentImpl self = this;

    /**
     * Kept alongside the provider graph because mainSettingsNavigator passes the activity straight
     * into MainSettingsNavigator instead of using activityProvider.
     */
    private final androidx.appcompat.app.AppCompatActivity activity;

    /**
     * Used by the inject and helper methods for values read directly from AppComponent, such as
     * navigator(), featureConfig(), intentFactory(), deepLinkHandler(), browserLauncher() and
     * apiConfig().
     */
    private final AppComponent appComponent;

    /**
     * Both fields are assigned before initialize runs, so they are already set if anything later
     * reads them. initialize itself works from the parameters.
     */
    private SettingsComponentImpl(AppComponent appComponent0, androidx.appcompat.app.AppCompatActivity c2) {
      activity = c2;
      appComponent = appComponent0;

      initialize(appComponent0, c2);
    }

    /**
     * Order matters: each factory's create call captures the provider objects passed to it at that
     * moment. Moving an assignment below a line that uses that field would hand null to the
     * factory, which shows up only when a value is first requested. Nothing is instantiated here;
     * work happens on get().
     */
    private void initialize(AppComponent appComponent0, androidx.appcompat.app.AppCompatActivity c2) {
      // These adapter providers only store appComponent0. They call the AppComponent accessor
      // later, on each get().
      trackerProvider = new TrackerProvider(appComponent0);
      applicationProvider = new ApplicationProvider(appComponent0);
      coroutineContextsProvider = new CoroutineContextsProvider(appComponent0);
      localeConfigProvider = new LocaleConfigProvider(appComponent0);
      buildConfigurationProvider = new BuildConfigurationProvider(appComponent0);
      // LocaleManager needs four values from AppComponent: application, coroutine contexts, locale
      // config and build configuration. The language use case on the next lines then combines it
      // with string resources and the tracker.
      localeManagerProvider = LocaleManager_Factory.create(applicationProvider, coroutineContextsProvider, localeConfigProvider, buildConfigurationProvider);
      stringResourcesProvider = new StringResourcesProvider(appComponent0);
      getLanguageUseCaseProvider = GetLanguageUseCase_Factory.create(localeManagerProvider, stringResourcesProvider, trackerProvider);
      // InstanceFactory returns this same activity object on every get(). Because build() has
      // already rejected a null activity, this call always receives a non-null value.
      activityProvider = dagger.internal.InstanceFactory.create(c2);
      // DoubleCheck makes the first get() call provideGoogleSignInClient with the activity and
      // return that stored result on every later get(). The logout use case is the only consumer.
      googleSignInClientProvider = dagger.internal.DoubleCheck.provider(GoogleSignInClientProvider.create(activityProvider));
      accountStoreProvider = new AccountStoreProvider(appComponent0);
      credentialsStoreProvider = new CredentialsStoreProvider(appComponent0);
      loggerProvider = new LoggerProvider(appComponent0);
      facebookLoginManagerProvider = new FacebookLoginManagerProvider(appComponent0);
      // Social sign-out draws on the application, the logger and the Facebook login manager. It is
      // then combined, together with the web session cleaner from the next two lines, into the
      // session repository.
      socialSignOutProvider = SocialSignOut_Factory.create(applicationProvider, loggerProvider, facebookLoginManagerProvider);
      cookieStoreProvider = new CookieStoreProvider(appComponent0);
      webSessionCleanerProvider = WebSessionCleaner_Factory.create(cookieStoreProvider, loggerProvider);
      // The session repository receives five providers: account store, credentials store, social
      // sign-out, coroutine contexts and web session cleaner. It is used only by the sign-out
      // manager.
      sessionRepositoryProvider = SessionRepository_Factory.create(accountStoreProvider, credentialsStoreProvider, socialSignOutProvider, coroutineContextsProvider, webSessionCleanerProvider);
      analyticsTrackerProvider = new AnalyticsTrackerProvider(appComponent0);
      featureConfigProvider = new FeatureConfigProvider(appComponent0);
      // The endpoint resolver depends on feature config alone. The consumer API factory is its
      // only user here.
      endpointResolverProvider = EndpointResolver_Factory.create(featureConfigProvider);
      restClientProvider = new RestClientProvider(appComponent0);
      apiConfigProvider = new ApiConfigProvider(appComponent0);
      // The REST client and API config providers used here are reused by the two LanraLia services
      // further down.
      consumerApiProvider = ConsumerModule_ProvideConsumerApiFactory.create(endpointResolverProvider, restClientProvider, apiConfigProvider);
      consumerStorageProvider = ConsumerModule_ProvideConsumerStorageFactory.create(applicationProvider);
      connectivityCheckerProvider = new ConnectivityCheckerProvider(appComponent0);
      // The connectivity checker passed here is the same provider object that the main settings
      // ViewModel receives later.
      consumerRepositoryProvider = ConsumerRepository_Factory.create(consumerApiProvider, consumerStorageProvider, coroutineContextsProvider, connectivityCheckerProvider);
      applicationScopeProvider = new ApplicationScopeProvider(appComponent0);
      pushRegistrationProvider = new PushRegistrationProvider(appComponent0);
      // The logout repository takes seven providers, including the consumer repository built just
      // above. That is why the consumer chain must be wired first.
      logoutRepositoryProvider = LogoutRepository_Factory.create(coroutineContextsProvider, analyticsTrackerProvider, trackerProvider, consumerRepositoryProvider, loggerProvider, applicationScopeProvider, pushRegistrationProvider);
      logoutServiceProvider = LogoutService_Factory.create(analyticsTrackerProvider, logoutRepositoryProvider, coroutineContextsProvider, loggerProvider);
      // The sign-out manager joins the session repository and the logout service. The logout use
      // case on the next line is its only consumer.
      signOutManagerProvider = SignOutManager_Factory.create(sessionRepositoryProvider, logoutServiceProvider);
      // GoogleApiAvailabilityProvider.create() returns one shared factory object. It is passed
      // inline rather than stored in a field because no other binding needs it.
      logoutUseCaseProvider = LogoutUseCase_Factory.create(applicationProvider, GoogleApiAvailabilityProvider.create(), googleSignInClientProvider, signOutManagerProvider, loggerProvider);
      paymentsConfigProvider = new PaymentsConfigProvider(appComponent0);
      // Payments config feeds LanraLia availability here and, further down, the account settings
      // mapper, both through the same provider object.
      lanraLiaAvailabilityProvider = LanraLiaAvailability_Factory.create(paymentsConfigProvider);
      // The account and allowance services are built from the same two providers, given in the
      // same order: apiConfig, then restClient.
      lanraLiaAccountServiceProvider = LanraLiaModule_ProvideLanraLiaAccountServiceFactory.create(apiConfigProvider, restClientProvider);
      lanraLiaAllowanceServiceProvider = LanraLiaModule_ProvideLanraLiaAllowanceServiceFactory.create(apiConfigProvider, restClientProvider);
      // The repository needs both services, so those two lines must stay above it. The account and
      // allowance use cases below both read from this one repository provider.
      lanraLiaRepositoryProvider = LanraLiaRepository_Factory.create(coroutineContextsProvider, featureConfigProvider, lanraLiaAccountServiceProvider, lanraLiaAllowanceServiceProvider);
      getLanraLiaAccountUseCaseProvider = GetLanraLiaAccountUseCase_Factory.create(lanraLiaAvailabilityProvider, trackerProvider, coroutineContextsProvider, lanraLiaRepositoryProvider);
      getLanraLiaAllowanceUseCaseProvider = GetLanraLiaAllowanceUseCase_Factory.create(coroutineContextsProvider, lanraLiaRepositoryProvider);
      accountFeatureClientProvider = new AccountFeatureClientProvider(appComponent0);
      // The account feature client is shared by this use case and by the details, email, profile,
      // preferences, rewards-state and subscription-state use cases. Both formatters and both
      // notification and marketing mappers use it too.
      getAccountStateUseCaseProvider = GetAccountStateUseCase_Factory.create(accountFeatureClientProvider);
      // LanraLia settings combine the account, allowance and account state use cases.
      // getAccountStateUseCaseProvider is also reused by the account settings mapper.
      getLanraLiaSettingsUseCaseProvider = GetLanraLiaSettingsUseCase_Factory.create(getLanraLiaAccountUseCaseProvider, getLanraLiaAllowanceUseCaseProvider, getAccountStateUseCaseProvider, trackerProvider);
      appVersionProvider = new AppVersionProvider(appComponent0);
      // The app version provider feeds both this use case and the account section items provider.
      getAppVersionUseCaseProvider = GetAppVersionUseCase_Factory.create(appVersionProvider);
      settingsAnalyticsProvider = SettingsAnalytics_Factory.create(analyticsTrackerProvider);
      getAccountDetailsUseCaseProvider = GetAccountDetailsUseCase_Factory.create(accountFeatureClientProvider);
      getAccountEmailUseCaseProvider = GetAccountEmailUseCase_Factory.create(accountFeatureClientProvider);
      talleVikProvider = new TalleVikProvider(appComponent0);
      deviceInfoProvider = new DeviceInfoProvider(appComponent0);
      // The region formatter combines the application, the CountryConfig from talleVik and device
      // info. Both profile formatters below and the account section items provider use it.
      regionFormatterProvider = RegionFormatter_Factory.create(applicationProvider, talleVikProvider, deviceInfoProvider);
      phoneFormatterProvider = GetAccountProfileUseCase_PhoneFormatter_Factory.create(accountFeatureClientProvider, regionFormatterProvider);
      addressFormatterProvider = GetAccountProfileUseCase_AddressFormatter_Factory.create(accountFeatureClientProvider, regionFormatterProvider);
      userConfigProvider = new UserConfigProvider(appComponent0);
      // The profile use case needs the phone and address formatters created just above, plus user
      // config.
      getAccountProfileUseCaseProvider = GetAccountProfileUseCase_Factory.create(accountFeatureClientProvider, phoneFormatterProvider, addressFormatterProvider, userConfigProvider);
      getAccountPreferencesUseCaseProvider = GetAccountPreferencesUseCase_Factory.create(accountFeatureClientProvider);
      notificationSettingsMapperProvider = NotificationSettingsMapper_Factory.create(accountFeatureClientProvider);
      marketingSettingsMapperProvider = MarketingSettingsMapper_Factory.create(accountFeatureClientProvider);
      // The account settings mapper takes eight providers: details, account state, payments
      // config, email, profile, preferences, and the notification and marketing mappers. Every one
      // of them must already be assigned at this point.
      accountSettingsMapperProvider = AccountSettingsMapper_Factory.create(getAccountDetailsUseCaseProvider, getAccountStateUseCaseProvider, paymentsConfigProvider, getAccountEmailUseCaseProvider, getAccountProfileUseCaseProvider, getAccountPreferencesUseCaseProvider, notificationSettingsMapperProvider, marketingSettingsMapperProvider);
      supportedLanguagesProvider = SupportedLanguages_Factory.create(featureConfigProvider);
      // The items provider combines the app version, the account settings mapper, supported
      // languages and the region formatter into one provider. The main settings ViewModel receives
      // it.
      accountSectionItemsProvider = AccountSection_ItemsProvider_Factory.create(appVersionProvider, accountSettingsMapperProvider, supportedLanguagesProvider, regionFormatterProvider);
      countryResolverProvider = new CountryResolverProvider(appComponent0);
      braneNexFeatureProvider = BraneNexFeature_Factory.create(featureConfigProvider);
      languageSelectorFeatureProvider = LanguageSelectorFeature_Factory.create(featureConfigProvider);
      rewardsFeatureProvider = RewardsFeature_Factory.create(featureConfigProvider);
      dataConsentFeatureProvider = DataConsentFeature_Factory.create(featureConfigProvider);
      lanraLiaFeatureProvider = LanraLiaFeature_Factory.create(featureConfigProvider);
      // Each of the six feature providers here reads only featureConfigProvider. SettingsFeatures
      // on the next line takes all six, together with the country resolver and string resources.
      alcoholSelfExclusionFeatureProvider = AlcoholSelfExclusionFeature_Factory.create(featureConfigProvider);
      settingsFeaturesProvider = SettingsFeatures_Factory.create(countryResolverProvider, stringResourcesProvider, braneNexFeatureProvider, languageSelectorFeatureProvider, rewardsFeatureProvider, dataConsentFeatureProvider, lanraLiaFeatureProvider, alcoholSelfExclusionFeatureProvider);
      // The main settings ViewModel takes nine providers, drawn from the language, logout,
      // LanraLia settings, app version, analytics, account section, connectivity and feature
      // chains. Every chain above, except the rewards one, leads here.
      mainSettingsViewModelProvider = MainSettingsViewModel_Factory.create(trackerProvider, getLanguageUseCaseProvider, logoutUseCaseProvider, getLanraLiaSettingsUseCaseProvider, getAppVersionUseCaseProvider, settingsAnalyticsProvider, accountSectionItemsProvider, connectivityCheckerProvider, settingsFeaturesProvider);
      navigatorProvider = new NavigatorProvider(appComponent0);
      loyaltyServiceProvider = new LoyaltyServiceProvider(appComponent0);
      getLoyaltyStatusUseCaseProvider = GetLoyaltyStatusUseCase_Factory.create(loyaltyServiceProvider);
      getRewardsStateUseCaseProvider = GetRewardsStateUseCase_Factory.create(accountFeatureClientProvider);
      getSubscriptionStateUseCaseProvider = GetSubscriptionStateUseCase_Factory.create(accountFeatureClientProvider);
      // The rewards chain is independent of the main settings chain: navigator, loyalty status,
      // rewards state and subscription state. RewardsItemMapper_Factory.create() is called inline
      // with no arguments.
      rewardsSettingsViewModelProvider = RewardsSettingsViewModel_Factory.create(navigatorProvider, RewardsItemMapper_Factory.create(), getLoyaltyStatusUseCaseProvider, getRewardsStateUseCaseProvider, getSubscriptionStateUseCaseProvider);
      // The map holds exactly two entries: MainSettingsViewModel.class maps to
      // mainSettingsViewModelProvider, and RewardsSettingsViewModel.class maps to
      // rewardsSettingsViewModelProvider. A ViewModel class not put here has no entry.
      viewModelMapProvider = dagger.internal.MapProviderFactory.builder(2).put(MainSettingsViewModel.class, mainSettingsViewModelProvider).put(RewardsSettingsViewModel.class, rewardsSettingsViewModelProvider).build();
      // SingleCheck keeps the first ViewModelFactory it creates and returns it on every later
      // get(). Unlike DoubleCheck it takes no lock, so two threads calling get() at the same
      // moment before the value is set may each create one.
      viewModelFactoryProvider = dagger.internal.SingleCheck.provider(ViewModelFactory_Factory.create(viewModelMapProvider));
    }

    /**
     * The activity receives only the ViewModel factory. It gets the same cached instance the
     * fragment does.
     */
    private MainSettingsActivity injectMainSettingsActivity(MainSettingsActivity activity) {
      MainSettingsActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
      return activity;
    }

    /**
     * The fragment receives four members, in this order: the ViewModel factory, a settings
     * navigator, an item decoration and the app Navigator. The last two do not come from the
     * provider graph.
     */
    private MainSettingsFragment injectMainSettingsFragment(MainSettingsFragment fragment) {
      MainSettingsFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
      // A new MainSettingsNavigator is built on every injection. A fragment injected twice
      // therefore gets two different navigators.
      MainSettingsFragment_MembersInjector.injectSettingsNavigator(fragment, mainSettingsNavigator());
      // A new SettingsItemDecoration is created for each injected fragment. The decoration is not
      // shared between fragments.
      MainSettingsFragment_MembersInjector.injectItemDecoration(fragment, new SettingsItemDecoration());
      // Reads the Navigator directly from appComponent rather than through navigatorProvider. Both
      // routes call the same accessor, and a null result throws NullPointerException.
      MainSettingsFragment_MembersInjector.injectNavigator(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      return fragment;
    }

    /**
     * Builds a navigator bound to the activity passed to the builder, not to whichever activity
     * later hosts the fragment. Four of its values are read from AppComponent on each call, and a
     * null from any of them throws NullPointerException.
     */
    private MainSettingsNavigator mainSettingsNavigator() {
      return new MainSettingsNavigator(activity, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.featureConfig()), externalLinkOpener(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.intentFactory()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.deepLinkHandler()));
    }

    /**
     * Builds a new opener and a new ExternalLinkBuilder on each call. One opener is made for each
     * navigator.
     */
    private ExternalLinkOpener externalLinkOpener() {
      return new ExternalLinkOpener(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.browserLauncher()), externalLinkBuilder());
    }

    /**
     * The link builder depends only on the API config read from AppComponent at call time.
     */
    private ExternalLinkBuilder externalLinkBuilder() {
      return new ExternalLinkBuilder(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.apiConfig()));
    }

    /**
     * Public entry point for fragments. It delegates to the private injector and ignores the
     * returned fragment.
     */
    @Override
    public void inject(MainSettingsFragment fragment) {
      injectMainSettingsFragment(fragment);
    }

    /**
     * Public entry point for the settings activity. It delegates to the private injector.
     */
    @Override
    public void inject(MainSettingsActivity activity) {
      injectMainSettingsActivity(activity);
    }

    /**
     * Each adapter class below follows one pattern: it stores the AppComponent and calls one
     * accessor on every get(), with no caching. Whether the same object comes back is up to
     * AppComponent. A null result throws NullPointerException when get() runs, not when the
     * component is built.
     */
    private static final class TrackerProvider implements dagger.internal.Provider<Tracker> {
      private final AppComponent appComponent;

      TrackerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Tracker get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.tracker());
      }
    }

    /**
     * Application is the most widely shared leaf in this graph. It is used by the locale manager,
     * social sign-out, consumer storage, the logout use case and the region formatter.
     */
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

    /**
     * Used by the locale, session, consumer repository, logout and LanraLia code, so every one of
     * those chains depends on this accessor.
     */
    private static final class CoroutineContextsProvider implements dagger.internal.Provider<CoroutineContexts> {
      private final AppComponent appComponent;

      CoroutineContextsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CoroutineContexts get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.coroutineContexts());
      }
    }

    /**
     * Locale config is used only by the locale manager.
     */
    private static final class LocaleConfigProvider implements dagger.internal.Provider<LocaleConfig> {
      private final AppComponent appComponent;

      LocaleConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LocaleConfig get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.localeConfig());
      }
    }

    private static final class BuildConfigurationProvider implements dagger.internal.Provider<BuildConfiguration> {
      private final AppComponent appComponent;

      BuildConfigurationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public BuildConfiguration get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.buildConfiguration());
      }
    }

    private static final class StringResourcesProvider implements dagger.internal.Provider<StringResources> {
      private final AppComponent appComponent;

      StringResourcesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public StringResources get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.stringResources());
      }
    }

    /**
     * The account store is combined with credentials, social sign-out and web session cleaning
     * only in the session repository.
     */
    private static final class AccountStoreProvider implements dagger.internal.Provider<AccountStore> {
      private final AppComponent appComponent;

      AccountStoreProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountStore get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.accountStore());
      }
    }

    private static final class CredentialsStoreProvider implements dagger.internal.Provider<CredentialsStore> {
      private final AppComponent appComponent;

      CredentialsStoreProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CredentialsStore get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.credentialsStore());
      }
    }

    /**
     * The logger goes to social sign-out, the web session cleaner, the logout repository, the
     * logout service and the logout use case.
     */
    private static final class LoggerProvider implements dagger.internal.Provider<Logger> {
      private final AppComponent appComponent;

      LoggerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Logger get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.logger());
      }
    }

    private static final class FacebookLoginManagerProvider implements dagger.internal.Provider<FacebookLoginManager> {
      private final AppComponent appComponent;

      FacebookLoginManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FacebookLoginManager get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.facebookLoginManager());
      }
    }

    private static final class CookieStoreProvider implements dagger.internal.Provider<CookieStore> {
      private final AppComponent appComponent;

      CookieStoreProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CookieStore get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.cookieStore());
      }
    }

    /**
     * The analytics tracker feeds the logout repository, the logout service and SettingsAnalytics.
     */
    private static final class AnalyticsTrackerProvider implements dagger.internal.Provider<AnalyticsTracker> {
      private final AppComponent appComponent;

      AnalyticsTrackerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AnalyticsTracker get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker());
      }
    }

    /**
     * Shared by the endpoint resolver, the LanraLia repository, supported languages and all six
     * feature flags.
     */
    private static final class FeatureConfigProvider implements dagger.internal.Provider<FeatureConfig> {
      private final AppComponent appComponent;

      FeatureConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FeatureConfig get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.featureConfig());
      }
    }

    /**
     * Shared by the consumer API and both LanraLia services.
     */
    private static final class RestClientProvider implements dagger.internal.Provider<retrofit2.Retrofit> {
      private final AppComponent appComponent;

      RestClientProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public retrofit2.Retrofit get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.restClient());
      }
    }

    /**
     * The API config reaches the graph through this adapter. externalLinkBuilder instead calls
     * appComponent.apiConfig() directly, so the two paths make separate accessor calls.
     */
    private static final class ApiConfigProvider implements dagger.internal.Provider<ApiConfig> {
      private final AppComponent appComponent;

      ApiConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ApiConfig get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.apiConfig());
      }
    }

    private static final class ConnectivityCheckerProvider implements dagger.internal.Provider<ConnectivityChecker> {
      private final AppComponent appComponent;

      ConnectivityCheckerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConnectivityChecker get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.connectivityChecker());
      }
    }

    /**
     * Supplies the kotlinx CoroutineScope that the logout repository receives.
     */
    private static final class ApplicationScopeProvider implements dagger.internal.Provider<CoroutineScope> {
      private final AppComponent appComponent;

      ApplicationScopeProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CoroutineScope get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.applicationScope());
      }
    }

    private static final class PushRegistrationProvider implements dagger.internal.Provider<PushRegistration> {
      private final AppComponent appComponent;

      PushRegistrationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PushRegistration get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.pushRegistration());
      }
    }

    /**
     * Feeds both LanraLia availability and the account settings mapper.
     */
    private static final class PaymentsConfigProvider implements dagger.internal.Provider<PaymentsConfig> {
      private final AppComponent appComponent;

      PaymentsConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PaymentsConfig get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.paymentsConfig());
      }
    }

    /**
     * Source of AccountFeatureApi.Client for every account use case, formatter and mapper wired in
     * initialize.
     */
    private static final class AccountFeatureClientProvider implements dagger.internal.Provider<AccountFeatureApi.Client> {
      private final AppComponent appComponent;

      AccountFeatureClientProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountFeatureApi.Client get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.accountFeatureClient());
      }
    }

    private static final class AppVersionProvider implements dagger.internal.Provider<AppVersion> {
      private final AppComponent appComponent;

      AppVersionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppVersion get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.appVersion());
      }
    }

    /**
     * Reads CountryConfig from appComponent.talleVik(). The provider's name follows that accessor
     * rather than the type it returns.
     */
    private static final class TalleVikProvider implements dagger.internal.Provider<CountryConfig> {
      private final AppComponent appComponent;

      TalleVikProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CountryConfig get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.talleVik());
      }
    }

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

    private static final class UserConfigProvider implements dagger.internal.Provider<UserConfig> {
      private final AppComponent appComponent;

      UserConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserConfig get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.userConfig());
      }
    }

    /**
     * The country resolver is used only by SettingsFeatures.
     */
    private static final class CountryResolverProvider implements dagger.internal.Provider<CountryResolver> {
      private final AppComponent appComponent;

      CountryResolverProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CountryResolver get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.countryResolver());
      }
    }

    /**
     * The rewards ViewModel gets the Navigator through this adapter, while
     * injectMainSettingsFragment calls appComponent.navigator() directly.
     */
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

    /**
     * The loyalty service is used only by the loyalty status use case on the rewards path.
     */
    private static final class LoyaltyServiceProvider implements dagger.internal.Provider<LoyaltyService> {
      private final AppComponent appComponent;

      LoyaltyServiceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LoyaltyService get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.loyaltyService());
      }
    }
  }
}
