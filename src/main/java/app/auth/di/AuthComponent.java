/*
 * Builds the object graph behind one Activity's account screens and fills the injectable fields of
 * those fragments and of the activity. A builder collects an outside dependencies object and the
 * Activity, and build() creates the component. The component's constructor then wires dozens of
 * Provider fields in a fixed order across initialize and initialize2. Each provider either
 * forwards to a getter on the dependencies object or is made by a factory from providers assigned
 * before it. A few are wrapped in DoubleCheck or SingleCheck, so one instance serves the whole
 * component. Each inject method gives a screen the shared ViewModelProviderFactory, built over a
 * class-keyed provider map, plus small helper objects that are built anew on every call.
 */
package app.auth.di;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.renvalio.authorization.api.accounts.service.global.GlobalAuthenticatedAccountService;
import com.renvalio.authorization.api.accounts.service.global.GlobalUnauthenticatedAccountService;
import com.renvalio.authorization.api.accounts.service.intl.IntlAccountKongService;
import com.renvalio.authorization.api.accounts.service.intl.IntlAccountService;
import com.renvalio.authorization.api.authentication.AuthenticationService;
import com.renvalio.authorization.api.authorize.service.AuthorizationService;
import com.renvalio.authorization.api.authorize.service.AuthorizationSmartGatewayService;
import com.renvalio.authorization.ui.activity.AccountActivity;
import com.renvalio.authorization.ui.fragments.challenge.ChallengeFragment;
import com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragment;
import com.renvalio.authorization.ui.fragments.deleteaccount.DeleteAccountFragment;
import com.renvalio.authorization.ui.fragments.deleteaccount.success.DeleteAccountSuccessFragment;
import com.renvalio.authorization.ui.fragments.forgotpassword.ForgotPasswordFragment;
import com.renvalio.authorization.ui.fragments.login.LoginFragment;
import com.renvalio.authorization.ui.fragments.mfa.MfaFragment;
import com.renvalio.authorization.ui.fragments.mfa.MfaTracker;
import com.renvalio.authorization.ui.fragments.mfa.help.MfaHelpFragment;
import com.renvalio.authorization.ui.fragments.mfa.help.MfaHelpPresenter;
import com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordFragment;
import com.renvalio.authorization.ui.fragments.resetpasswordemailsent.ResetPasswordEmailSentFragment;
import com.renvalio.authorization.ui.fragments.resetpasswordexpired.ResetPasswordExpiredFragment;
import com.renvalio.authorization.ui.fragments.resetpasswordsuccess.ResetPasswordSuccessFragment;
import com.renvalio.authorization.ui.guest.fragment.GuestRegistrationFragment;
import com.renvalio.authorization.ui.social.SocialButtonsFragment;
import com.renvalio.user.preferences.api.service.CommunicationPreferencesService;
import com.renvalio.user.preferences.api.service.IntlUserPreferenceService;
import com.renvalio.user.preferences.api.service.UkUserPreferenceService;

import accountactivity.AccountActivityBinder_MembersInjector;
import accountactivity.AccountAdapter;

import accountactivitymodule.AccountAdapterFactory;
import app.resources2.ResourcesProvider;

import app.di.AccountServiceFactory;
import app.di.AuthenticatedAccountServiceFactory;
import app.di.AuthenticationFactory;
import app.di.AuthorizationServiceFactory;
import app.di.AuthorizationSmartGatewayServiceFactory;
import app.di.ConfigProviderFactory;
import accountapi.IntlAccountServiceFactory;
import app.di.IntlKongFactory;
import accountapi.SocialProvidersClientFactory;
import app.di.TokenProviderFactory;
import app.di.UnauthenticatedAccountServiceFactory;
import app.di.ZoneFactory;

import accountmapping.AccountMapper;

import accounts.AccountManager;
import accounts.AccountManagerFactory;
import accounts.AccountUseCases;
import accounts.AccountUseCasesFactory;

import accountservice.AccountService;

import account.store.AccountStore;

import addresses.AddressProvider;
import addresses.AddressProviderFactory;

import analytics.AnalyticsTracker;

import applog.AppLogger;

import authclients.ConfigProvider;
import auth.social.SocialProvidersClient;
import authclients.TokenProvider;

import authdata.ChallengeRepository;
import authdata.ChallengeRepositoryFactory;
import authdata.SessionRepository;
import authdata.SessionRepositoryFactory;

import authlogging.AuthorizationLogger;
import authlogging.AuthorizationLoggerFactory;

import auth.AuthStateProvider;

import authstore.NonceStore;
import authstore.NonceStoreFactory;
import authstore.QrCodeStore;
import authstore.QrCodeStoreFactory;

import challengeargs.ChallengeArgsProvider;

import challengeinject.ChallengeBinder_MembersInjector;

import challengesource.ChallengeSource;
import challengesource.ChallengeSourceFactory;

import app.config.AppConfiguration;
import app.config.AppInfo;
import app.config.Country;
import app.config.DeepLinkSchemes;

import consent.ConsentSetup;
import consent.ConsentSetupFactory;

import consumer.ConsumerApi;

import consumerconfig.ConsumerApiConfig;
import consumerconfig.ConsumerApiConfigFactory;

import consumermodule.ConsumerApiFactory;
import consumermodule.TrackingHelperFactory;

import app.coroutines.CoroutineContexts;

import app.crashreport.CrashLogger;

import createaccountinject.CreateAccountBinder_MembersInjector;

import app.createaccount.viewmodel.CreateAccountViewModel;
import createaccountvm.CreateAccountViewModelFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import deleteaccountinject.DeleteAccountBinder_MembersInjector;

import deletesuccessinject.DeleteAccountSuccessBinder_MembersInjector;

import deps.AppComponentDependenciesImplProvided;

import emailapps.PackageHelperFactory;
import emailapps.PackageManagerProvider;
import emailapps.ResetPasswordFlowProvider;

import emailsentinject.ResetPasswordEmailSentBinder_MembersInjector;

import emailverify.EmailVerifier;
import emailverify.EmailVerifierFactory;

import events.EventFactory;
import events.EventFactory_Factory;

import expiredinject.ResetPasswordExpiredBinder_MembersInjector;

import facebook.FacebookWrapper;

import app.featureflags.FeatureFlag;
import app.featureflags.PointsFeature;

import account.features.AccessTokenWithKongFeature;
import featureflags.AccessTokenWithKongFeatureFactory;
import featureflags.AccessTokenWithKongProductionisedFeatureFactory;
import featureflags.AccessTokenWithKongRemoteFeatureFactory;
import account.features.OtacLoginWithAuthServiceFeature;
import featureflags.OtacLoginWithAuthServiceFeatureFactory;
import featureflags.OtacLoginWithAuthServiceProductionisedFeatureFactory;
import featureflags.OtacLoginWithAuthServiceRemoteFeatureFactory;
import account.features.SocialProvidersWithKongFeature;
import featureflags.SocialProvidersWithKongFeatureFactory;
import featureflags.SocialProvidersWithKongProductionisedFeatureFactory;
import featureflags.SocialProvidersWithKongRemoteFeatureFactory;

import app.featureflags.FeatureFlagManager;

import forgotpasswordinject.ForgotPasswordBinder_MembersInjector;

import app.quavovio.ComponentFormTracker;
import formevents.ComponentFormTrackerFactory;
import app.quavovio.FormEventTracker;
import formevents.FormEventTrackerFactory;

import fraud.RavelinIdProvider;

import googleapi.SafeGoogleApiClient;

import usecase.GuestLoginUseCase;
import guestlogin.GuestLoginUseCaseFactory;

import guestregistration.GuestErrorMapperFactory;
import guestregistration.GuestRegistrationBinder_MembersInjector;
import guest.registration.GuestRegistrationViewModel;
import guestregistration.GuestRegistrationViewModelFactory;

import landing.HttpClientFactoryBuilder;
import landing.RegionSettings;
import landing.RegionSettingsFactory;

import landingmodule.HttpClientFactoryBuilder_Factory;

import localehelp.LocaleHelperFactory;

import analytics.EventLogger;

import logininject.LoginBinder_MembersInjector;

import loginpresenters.LoginPresenter;
import loginpresenters.PhoneHelper;
import loginpresenters.PhoneLoginPresenter;

import loginsetup.LoginSetup;
import loginsetup.LoginSetupFactory;

import app.login.LoginViewModel;
import loginvm.LoginViewModelFactory;

import marketing.SetMarketingPreferences;
import marketing.SetMarketingPreferencesFactory;

import mfahelpinject.MfaHelpBinder_MembersInjector;
import mfahelpinject.MfaHelpNavigator;

import mfainject.MfaBinder_MembersInjector;
import mfainject.MfaTrackerFactory;

import mfapresenter.MfaPresenter;

import mfa.MfaViewModel;
import mfavm.MfaViewModelFactory;

import mobileservices.MobileServicesChecker;
import mobileservices.MobileServicesCheckerFactory;

import notifications.NotificationHelper;
import notifications.NotificationHelperFactory;
import notifications.NotificationSender;

import packagehelper.PackageHelper;

import preferences.AppPreferences;
import preferences.DebugPreferences;

import user.preferences.repository.UserPreferenceRepository;
import prefsrepo.UserPreferenceRepositoryFactory;

import profilehelp.AccountListenerSet;
import profilehelp.AccountListenerSetFactory;
import profilehelp.MenuSource;
import profilehelp.MenuSourceFactory;
import profilehelp.ProfileHelper;
import profilehelp.ProfileHelperFactory;

import profilevm.ProfileSource;
import profilevm.ProfileSourceFactory;

import pushtoken.PushTokenManager;
import pushtoken.PushTokenManagerFactory;

import redirect.RedirectHandler;
import redirect.RedirectHandlerFactory;

import registration.RegistrationSource;
import registration.RegistrationSourceFactory;

import resetpasswordinject.ResetPasswordBinder_MembersInjector;

import app.resetpassword.ResetPasswordViewModel;
import resetpasswordvm.ResetPasswordViewModelFactory;

import resettoken.AccountHandler;
import resettoken.TokenHelper;
import resettoken.TokenStore;

import resources.ResourceProvider;

import results.ErrorResultFactory;

import sessionevents.SessionEventSource;
import sessionevents.SessionEventSourceFactory;

import app.smartlock.AutoFillResolverChooser;
import app.smartlock.AutofillStateChecker;
import smartlock.AutofillStateCheckerFactory;
import app.smartlock.CredentialsController;
import app.smartlock.GooglePlayServicesChecker;

import app.smartlock2.SmartLockLogger;
import smartlocklog.SmartLockLoggerFactory;

import smartlockmodule.AutoFillResolverChooserFactory;
import smartlockmodule.CredentialsControllerFactory;
import smartlockmodule.LogSinkFactory;

import smartlocksink.LogSink;

import social.SocialAccountStore;
import social.SocialAccountStoreFactory;
import social.SocialButtonsBinder_MembersInjector;
import social.SocialLoginSource;
import social.SocialLoginSourceFactory;
import social.SocialTracker;
import social.SocialTrackerFactory;

import strings.RetryHelper;
import strings.VariantStringPicker;

import successinject.ResetPasswordSuccessBinder_MembersInjector;

import app.util.ToastFactory;
import toast.ToastFactory_Factory;

import tokencache.TokenCache;
import tokencache.TokenCacheFactory;
import tokencache.TokenValidator;
import tokencache.TokenValidatorFactory;

import tokens.TokenRepository;
import tokens.TokenRepositoryFactory;

import tracking.TrackingHelper;

import urlbuilder.UrlBuilder;

import urlbuildermodule.UrlBuilderFactory;

import userprefs.CommunicationPreferencesFactory;
import userprefs.IntlPreferenceServiceFactory;
import userprefs.UkPreferenceServiceFactory;
import app.preferences.di.UserPreferencesModule;

import validation.FormValidator;
import validation.PasswordHelper;
import validation.PasswordValidator;

import viewmodel.ViewModelProviderFactory;
import viewmodel.ViewModelProviderFactory_Factory;

import kotlinx.coroutines.CoroutineScope;

/**
 * Callers reach this graph only through newBuilder(). The builder and the implementation are
 * private nested classes, so outside code sees just the AuthComponentApi and
 * AuthComponentApi.Builder types.
 */
public final class AuthComponent {

    /**
     * Each call returns a new, empty builder. Two components built from two builders share no
     * cached instances, because every cache lives in the fields of its own AuthComponentImpl.
     */
    public static AuthComponentApi.Builder newBuilder() {
        return new AuthComponentBuilder();
    }

    /**
     * Holds the two required inputs until build(). The setters may be called in any order and
     * repeated, with the last value kept. build() does not clear them, so calling it again yields
     * a second component with fresh caches over the same dependencies and Activity.
     */
    private static final class AuthComponentBuilder implements AuthComponentApi.Builder {
        /**
         * Stays null until setDependencies runs; build() refuses to continue while it is still
         * null.
         */
        private AppComponentDependenciesImplProvided dependencies;

        /**
         * The Activity this component is bound to. It ends up behind activityProvider, the cached
         * Google API and credentials objects, and resources().
         */
        private Activity activity;

        @Override
        public AuthComponentBuilder setDependencies(AppComponentDependenciesImplProvided dependencies) {
            // checkNotNull throws a NullPointerException at once on a null argument. A stored
            // value is therefore never null, and null in this field can only mean the setter was
            // never called.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            // Returning the builder lets calls chain, as in
            // newBuilder().setDependencies(d).setActivity(a).build().
            return this;
        }

        @Override
        public AuthComponentBuilder setActivity(Activity activity) {
            // Same null rule as setDependencies. A null Activity fails here rather than later,
            // inside InstanceFactory or resources().
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public AuthComponentApi build() {
            // checkBuilderRequirement throws IllegalStateException naming the missing type.
            // Activity is checked first, so if neither setter was called the error names Activity,
            // not the dependencies.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            Preconditions.checkBuilderRequirement(dependencies, AppComponentDependenciesImplProvided.class);
            // A new UserPreferencesModule is made on every build. It is passed into the two wiring
            // methods but never stored, and only the three user preference service factories in
            // initialize read it.
            return new AuthComponentImpl(new UserPreferencesModule(), dependencies, activity);
        }
    }

    /**
     * Owns every provider of one component instance. Every provider field is assigned only inside
     * initialize or initialize2, both run from the constructor, so the inject and helper methods
     * only read them.
     */
    private static final class AuthComponentImpl implements AuthComponentApi {
        /**
         * Kept because the helper methods below call its getters on every injection, long after
         * wiring has finished.
         */
        private final AppComponentDependenciesImplProvided dependencies;

        /**
         * Read only by resources(). The wiring code uses the constructor argument instead, which
         * is the same object.
         */
        private final Activity activity;

        private final AuthComponentImpl self = this;

        /**
         * Feeds many factories below: region settings, challenge source and repository, token
         * repository, account service, social stores, consumer config and the preference
         * repository. Its get() reads getAuthStore() each time.
         */
        private Provider<Country> countryProvider;

        private Provider<RegionSettings> regionSettingsProvider;

        /**
         * The Retrofit from getHttpClient(). It backs the authorization, smart gateway,
         * authentication, unauthenticated account and both intl account services.
         */
        private Provider<retrofit2.Retrofit> httpClientProvider;

        private Provider<AuthorizationService> authorizationServiceProvider;

        private Provider<AppConfiguration> appConfigurationProvider;

        private Provider<AuthorizationSmartGatewayService> authorizationSmartGatewayServiceProvider;

        private Provider<AppInfo> appInfoProvider;

        private Provider<AppPreferences> preferencesProvider;

        private Provider<Gson> gsonProvider;

        private Provider<SessionRepository> sessionRepositoryProvider;

        /**
         * Supplies the value read from getPushHandler() to the challenge and token repositories.
         */
        private Provider<RavelinIdProvider> garsatiaIdProvider;

        private Provider<CrashLogger> crashLoggerProvider;

        private Provider<TokenCache> tokenCacheProvider;

        private Provider<TokenValidator> tokenValidatorProvider;

        private Provider<AppLogger> appLoggerProvider;

        private Provider<AuthorizationLogger> authorizationLoggerProvider;

        private Provider<CoroutineContexts> coroutineContextsProvider;

        /**
         * Source of the three Remote feature variants and of notificationHelperProvider. Its value
         * comes from getFeatureFlags().
         */
        private Provider<FeatureFlag.FeatureFactory> featureFactoryProvider;

        private Provider<AccessTokenWithKongFeature.Remote> accessTokenWithKongRemoteFeatureProvider;

        /**
         * Backs the three Productionised feature variants. Its value comes from
         * getFeatureFlagManager().
         */
        private Provider<FeatureFlagManager> featureFlagManagerProvider;

        private Provider<AccessTokenWithKongFeature.Productionised> accessTokenWithKongProductionisedFeatureProvider;

        /**
         * Combines a Remote and a Productionised variant. Among the providers here, only
         * challengeRepositoryProvider consumes it.
         */
        private Provider<AccessTokenWithKongFeature> accessTokenWithKongFeatureProvider;

        private Provider<ChallengeSource> challengeSourceProvider;

        private Provider<ChallengeRepository> challengeRepositoryProvider;

        private Provider<AuthenticationService> authenticationServiceProvider;

        private Provider<TokenRepository> tokenRepositoryProvider;

        private Provider<GlobalUnauthenticatedAccountService> unauthenticatedAccountServiceProvider;

        /**
         * A second Retrofit, read from getLocaleProvider(). The authenticated account service, the
         * consumer API and all three user preference services use it instead of
         * httpClientProvider.
         */
        private Provider<retrofit2.Retrofit> localeProvider;

        private Provider<GlobalAuthenticatedAccountService> authenticatedAccountServiceProvider;

        private Provider<ConfigProvider> configProvider;

        private Provider<AccountService> accountServiceProvider;

        private Provider<IntlAccountService> intlAccountServiceProvider;

        private Provider<IntlAccountKongService> intlAccountKongServiceProvider;

        private Provider<SocialProvidersWithKongFeature.Remote> socialProvidersWithKongRemoteFeatureProvider;

        private Provider<SocialProvidersWithKongFeature.Productionised> socialProvidersWithKongProductionisedFeatureProvider;

        private Provider<SocialProvidersWithKongFeature> socialProvidersWithKongFeatureProvider;

        private Provider<SocialProvidersClient> socialProvidersClientProvider;

        private Provider<PinStore> pinStoreProvider;

        private Provider<TokenProvider> tokenProvider;

        private Provider<AccountStore> accountStoreProvider;

        private Provider<ResourceProvider> resourceProvider;

        private Provider<OtacLoginWithAuthServiceFeature.Remote> otacLoginWithAuthServiceRemoteFeatureProvider;

        private Provider<OtacLoginWithAuthServiceFeature.Productionised> otacLoginWithAuthServiceProductionisedFeatureProvider;

        private Provider<OtacLoginWithAuthServiceFeature> otacLoginWithAuthServiceFeatureProvider;

        /**
         * Consumed by nine providers below: the HttpClientFactoryBuilder, event factory, reset
         * password view model, redirect handler, login setup, create account view model, guest
         * login use case, registration source and MFA view model.
         */
        private Provider<QrCodeStore> qrCodeStoreProvider;

        /**
         * Read from getEventLogger(). It feeds the social tracker, log sink, form and component
         * trackers, profile helper, account listener set, address provider, menu source, account
         * manager, use cases and MFA tracker.
         */
        private Provider<EventLogger> eventLoggerProvider;

        private Provider<SocialLoginSource> socialLoginSourceProvider;

        private Provider<SocialAccountStore> socialAccountStoreProvider;

        private Provider<SocialTracker> socialTrackerProvider;

        private Provider<FacebookWrapper> facebookWrapperProvider;

        private Provider<Application> applicationProvider;

        private Provider<DebugPreferences> debugPreferencesProvider;

        private Provider<MobileServicesChecker> mobileServicesCheckerProvider;

        private Provider<UserSettings> userSettingsProvider;

        private Provider<HttpClientFactoryBuilder> httpClientFactoryBuilderProvider;

        private Provider<PushTokenManager> pushTokenManagerProvider;

        /**
         * Always returns the Activity passed to the builder. It is the only input tying the Google
         * API and credentials objects to that Activity.
         */
        private Provider<Activity> activityProvider;

        private Provider<GoogleApiClient.Builder> googleApiClientBuilderProvider;

        private Provider<SafeGoogleApiClient> safeGoogleApiClientProvider;

        private Provider<AutoFillResolverChooser> autoFillResolverChooserProvider;

        private Provider<SmartLockLogger> smartLockLoggerProvider;

        /**
         * DoubleCheck-cached, so the event factory, login setup, the login, create account and MFA
         * view models, the registration source, and the forgot and reset password fragments all
         * share one CredentialsController per component.
         */
        private Provider<CredentialsController> credentialsControllerProvider;

        private Provider<LogSink> logSinkProvider;

        private Provider<EventFactory> eventFactoryProvider;

        private Provider<SessionEventSource> sessionEventSourceProvider;

        private Provider<NonceStore> nonceStoreProvider;

        private Provider<FormEventTracker> formEventTrackerProvider;

        private Provider<ProfileHelper> profileHelperProvider;

        private Provider<AuthStateProvider> authStateProvider;

        private Provider<ResetPasswordViewModel> resetPasswordViewModelProvider;

        private Provider<RedirectHandler> redirectHandlerProvider;

        private Provider<AccountListenerSet> accountListenerSetProvider;

        private Provider<ConsentSetup> consentSetupProvider;

        private Provider<LoginSetup> loginSetupProvider;

        private Provider<ConsumerApiConfig> consumerApiConfigProvider;

        private Provider<ConsumerApi> consumerApiProvider;

        private Provider<TrackingHelper> trackingHelperProvider;

        private Provider<EmailVerifier> emailVerifierProvider;

        /**
         * Declared as CoroutineScope, with its value taken from getRemoteConfig(). It feeds
         * AccountManager and MfaTracker.
         */
        private Provider<CoroutineScope> remoteConfigProvider;

        private Provider<AnalyticsTracker> analyticsTrackerProvider;

        private Provider<AccountManager> accountManagerProvider;

        private Provider<AccountUseCases> accountUseCasesProvider;

        private Provider<LoginViewModel> loginViewModelProvider;

        private Provider<UkUserPreferenceService> ukUserPreferenceServiceProvider;

        private Provider<IntlUserPreferenceService> intlUserPreferenceServiceProvider;

        private Provider<CommunicationPreferencesService> communicationPreferencesServiceProvider;

        private Provider<UserPreferenceRepository> userPreferenceRepositoryProvider;

        private Provider<SetMarketingPreferences> setMarketingPreferencesProvider;

        private Provider<NotificationHelper> notificationHelperProvider;

        private Provider<CreateAccountViewModel> createAccountViewModelProvider;

        private Provider<ProfileSource> profileSourceProvider;

        private Provider<GuestLoginUseCase> guestLoginUseCaseProvider;

        private Provider<GuestRegistrationViewModel> guestRegistrationViewModelProvider;

        private Provider<ComponentFormTracker> componentFormTrackerProvider;

        private Provider<AddressProvider> addressProvider;

        private Provider<MenuSource> menuSourceProvider;

        private Provider<RegistrationSource> registrationSourceProvider;

        private Provider<MfaTracker> mfaTrackerProvider;

        private Provider<MfaViewModel> mfaViewModelProvider;

        /**
         * Raw type, because the map's values are providers of twelve unrelated classes. Its get()
         * yields a map from class to provider, so no entry is built until that entry's provider is
         * asked.
         */
        private Provider viewModelMapProvider;

        /**
         * SingleCheck-cached: the first get() builds one ViewModelProviderFactory and later calls
         * return it. Every screen injected by this component therefore receives the same factory.
         */
        private Provider<ViewModelProviderFactory> viewModelProviderFactoryProvider;

        /**
         * DoubleCheck-cached and used only when injecting LoginFragment, where it becomes the
         * dialog provider.
         */
        private Provider<GooglePlayServicesChecker> googlePlayServicesCheckerProvider;

        /**
         * The two fields are set before wiring, but the wiring reads the arguments directly.
         */
        private AuthComponentImpl(UserPreferencesModule userPreferencesModule, AppComponentDependenciesImplProvided dependenciesArg, Activity activityParam) {
            dependencies = dependenciesArg;
            activity = activityParam;
            // initialize must run first. initialize2 reads viewModelMapProvider and
            // crashLoggerProvider; if the two calls were swapped, both would still be null when
            // handed to their factories.
            initialize(userPreferencesModule, dependenciesArg, activityParam);
            initialize2(userPreferencesModule, dependenciesArg, activityParam);
        }

        /**
         * Assigns providers top to bottom so each one is already set when a later line passes it
         * on. An unassigned field is still null, so moving a line above a provider it uses would
         * hand that null to the factory. DoubleCheck and SingleCheck wrappers build nothing until
         * their first get().
         */
        @SuppressWarnings("unchecked")
        private void initialize(final UserPreferencesModule userPreferencesModule, final AppComponentDependenciesImplProvided dependenciesArg, final Activity activityParam) {

            // Country comes from getAuthStore() and is checked non-null on every get(), not once
            // here.
            this.countryProvider = new CoreConfigProvider(dependenciesArg);
            this.regionSettingsProvider = RegionSettingsFactory.create(countryProvider);
            this.httpClientProvider = new HttpClientProvider(dependenciesArg);
            // Both authorization services share the Retrofit from getHttpClient(). The smart
            // gateway variant also needs appConfigurationProvider, which is why that provider is
            // assigned between them.
            this.authorizationServiceProvider = AuthorizationServiceFactory.create(httpClientProvider);
            this.appConfigurationProvider = new SessionConfigProviderAlias(dependenciesArg);
            this.authorizationSmartGatewayServiceProvider = AuthorizationSmartGatewayServiceFactory.create(httpClientProvider, appConfigurationProvider);
            this.appInfoProvider = new SessionSettingsProvider(dependenciesArg);
            this.preferencesProvider = new FetcherProvider(dependenciesArg);
            this.gsonProvider = new GsonProvider(dependenciesArg);
            // The session repository depends only on the Gson from getJsonParser().
            this.sessionRepositoryProvider = SessionRepositoryFactory.create(gsonProvider);
            this.garsatiaIdProvider = new TokenSourceProvider(dependenciesArg);
            this.crashLoggerProvider = new ApiClientProvider(dependenciesArg);
            // TokenCacheFactory's provider is passed on bare, without DoubleCheck, so this
            // component does not cache the TokenCache itself.
            this.tokenCacheProvider = TokenCacheFactory.create(crashLoggerProvider);
            // The validator takes both the crash logger and the token cache, so both must be
            // assigned above it.
            this.tokenValidatorProvider = TokenValidatorFactory.create(crashLoggerProvider, tokenCacheProvider);
            this.appLoggerProvider = new SettingsProvider(dependenciesArg);
            // Combines the app logger from getAccountManager() with the crash logger. The
            // challenge repository, HttpClientFactoryBuilder and nonce store use the result.
            this.authorizationLoggerProvider = AuthorizationLoggerFactory.create(appLoggerProvider, crashLoggerProvider);
            this.coroutineContextsProvider = new ProfileServiceProvider(dependenciesArg);
            this.featureFactoryProvider = new EventSinkProvider(dependenciesArg);
            // First of three identical feature pairs. A Remote variant comes from the feature
            // factory, a Productionised variant from the FeatureFlagManager, and a combined
            // feature is built from the two; the social providers and OTAC features repeat this
            // shape.
            this.accessTokenWithKongRemoteFeatureProvider = AccessTokenWithKongRemoteFeatureFactory.create(featureFactoryProvider);
            this.featureFlagManagerProvider = new ApiConfigProvider(dependenciesArg);
            this.accessTokenWithKongProductionisedFeatureProvider = AccessTokenWithKongProductionisedFeatureFactory.create(featureFlagManagerProvider);
            this.accessTokenWithKongFeatureProvider = AccessTokenWithKongFeatureFactory.create(accessTokenWithKongRemoteFeatureProvider, accessTokenWithKongProductionisedFeatureProvider);
            this.challengeSourceProvider = ChallengeSourceFactory.create(countryProvider);
            // Takes thirteen providers, all assigned above. challengeSourceProvider, the last
            // argument, is set on the line just before, so this line cannot move higher.
            this.challengeRepositoryProvider = ChallengeRepositoryFactory.create(countryProvider, authorizationServiceProvider, authorizationSmartGatewayServiceProvider, appConfigurationProvider, appInfoProvider, preferencesProvider, sessionRepositoryProvider, garsatiaIdProvider, tokenValidatorProvider, authorizationLoggerProvider, coroutineContextsProvider, accessTokenWithKongFeatureProvider, challengeSourceProvider);
            this.authenticationServiceProvider = AuthenticationFactory.create(httpClientProvider, appConfigurationProvider);
            // Takes seven providers, all assigned above, including the authentication service
            // built on the previous line.
            this.tokenRepositoryProvider = TokenRepositoryFactory.create(authenticationServiceProvider, appConfigurationProvider, appInfoProvider, sessionRepositoryProvider, countryProvider, garsatiaIdProvider, preferencesProvider);
            this.unauthenticatedAccountServiceProvider = UnauthenticatedAccountServiceFactory.create(appConfigurationProvider, httpClientProvider);
            this.localeProvider = new SessionProvider(dependenciesArg);
            // The unauthenticated service uses the getHttpClient() Retrofit, while this
            // authenticated one uses the getLocaleProvider() Retrofit.
            this.authenticatedAccountServiceProvider = AuthenticatedAccountServiceFactory.create(appConfigurationProvider, localeProvider);
            // ConfigProvider depends only on the token repository, so it must follow
            // tokenRepositoryProvider.
            this.configProvider = ConfigProviderFactory.create(tokenRepositoryProvider);
            // Joins both account services with the country, config, coroutine contexts, crash
            // logger and Gson. The QR code store consumes it.
            this.accountServiceProvider = AccountServiceFactory.create(unauthenticatedAccountServiceProvider, authenticatedAccountServiceProvider, countryProvider, configProvider, coroutineContextsProvider, crashLoggerProvider, gsonProvider);
            this.intlAccountServiceProvider = IntlAccountServiceFactory.create(httpClientProvider);
            this.intlAccountKongServiceProvider = IntlKongFactory.create(httpClientProvider, appConfigurationProvider);
            this.socialProvidersWithKongRemoteFeatureProvider = SocialProvidersWithKongRemoteFeatureFactory.create(featureFactoryProvider);
            this.socialProvidersWithKongProductionisedFeatureProvider = SocialProvidersWithKongProductionisedFeatureFactory.create(featureFlagManagerProvider);
            this.socialProvidersWithKongFeatureProvider = SocialProvidersWithKongFeatureFactory.create(socialProvidersWithKongRemoteFeatureProvider, socialProvidersWithKongProductionisedFeatureProvider);
            // The social providers client takes both intl services, the combined social feature,
            // app info and coroutine contexts.
            this.socialProvidersClientProvider = SocialProvidersClientFactory.create(countryProvider, intlAccountServiceProvider, intlAccountKongServiceProvider, socialProvidersWithKongFeatureProvider, appInfoProvider, coroutineContextsProvider);
            // PinStore is built from the country, the social providers client and a zone from
            // ZoneFactory.create(), which takes no inputs. tokenProvider on the next line depends
            // on it.
            this.pinStoreProvider = PinStoreFactory.create(countryProvider, socialProvidersClientProvider, ZoneFactory.create());
            this.tokenProvider = TokenProviderFactory.create(pinStoreProvider);
            this.accountStoreProvider = new AccountListenerProvider(dependenciesArg);
            this.resourceProvider = new ResourceProviderProvider(dependenciesArg);
            this.otacLoginWithAuthServiceRemoteFeatureProvider = OtacLoginWithAuthServiceRemoteFeatureFactory.create(featureFactoryProvider);
            this.otacLoginWithAuthServiceProductionisedFeatureProvider = OtacLoginWithAuthServiceProductionisedFeatureFactory.create(featureFlagManagerProvider);
            this.otacLoginWithAuthServiceFeatureProvider = OtacLoginWithAuthServiceFeatureFactory.create(otacLoginWithAuthServiceRemoteFeatureProvider, otacLoginWithAuthServiceProductionisedFeatureProvider);
            // The QR code store takes eight providers, among them the challenge and token
            // repositories, the account service and the combined OTAC feature. Its many consumers
            // below all depend on this line.
            this.qrCodeStoreProvider = QrCodeStoreFactory.create(challengeRepositoryProvider, tokenRepositoryProvider, accountServiceProvider, tokenProvider, accountStoreProvider, resourceProvider, coroutineContextsProvider, otacLoginWithAuthServiceFeatureProvider);
            this.eventLoggerProvider = new SettingsStoreProvider(dependenciesArg);
            this.socialLoginSourceProvider = SocialLoginSourceFactory.create(countryProvider);
            this.socialAccountStoreProvider = SocialAccountStoreFactory.create(countryProvider);
            // The tracker combines the event logger with the social login source and social
            // account store, both built from the country alone.
            this.socialTrackerProvider = SocialTrackerFactory.create(eventLoggerProvider, socialLoginSourceProvider, socialAccountStoreProvider);
            this.facebookWrapperProvider = new LoginStateProvider(dependenciesArg);
            this.applicationProvider = new ApplicationProvider(dependenciesArg);
            this.debugPreferencesProvider = new ConsentProvider(dependenciesArg);
            // The mobile services checker takes the Application, app info and debug preferences
            // from getDebugPreferences().
            this.mobileServicesCheckerProvider = MobileServicesCheckerFactory.create(applicationProvider, appInfoProvider, debugPreferencesProvider);
            this.userSettingsProvider = new AccountStateProvider(dependenciesArg);
            // Seven inputs: region settings, the QR code store, the social tracker,
            // facebookWrapperProvider, the mobile services checker, userSettingsProvider (from
            // getUserSession()) and the authorization logger. pushTokenManagerProvider is built
            // from it next.
            this.httpClientFactoryBuilderProvider = HttpClientFactoryBuilder_Factory.create(regionSettingsProvider, qrCodeStoreProvider, socialTrackerProvider, facebookWrapperProvider, mobileServicesCheckerProvider, userSettingsProvider, authorizationLoggerProvider);
            this.pushTokenManagerProvider = PushTokenManagerFactory.create(httpClientFactoryBuilderProvider);
            // InstanceFactory returns the same Activity on every get(). It must come before the
            // Google API and credentials lines that take it.
            this.activityProvider = InstanceFactory.create(activityParam);
            // DoubleCheck gives one GoogleApiClient.Builder per component. That cached builder is
            // passed to both SafeGoogleApiClient and CredentialsController, so both receive the
            // same builder object.
            this.googleApiClientBuilderProvider = DoubleCheck.provider(GoogleApiClientBuilderFactory.create(activityProvider));
            // The client takes the Activity, a connection object from
            // GoogleConnectionFactory.create() and the cached builder, and is itself cached once
            // per component.
            this.safeGoogleApiClientProvider = DoubleCheck.provider(SafeGoogleApiClientFactory.create(activityProvider, GoogleConnectionFactory.create(), googleApiClientBuilderProvider));
            // The chooser is cached, and its state checker comes from AutofillStateCheckerFactory.
            // loginPresenter() makes separate AutofillStateChecker instances with new.
            this.autoFillResolverChooserProvider = DoubleCheck.provider(AutoFillResolverChooserFactory.create(AutofillStateCheckerFactory.create()));
            this.smartLockLoggerProvider = SmartLockLoggerFactory.create(appLoggerProvider);
            // Takes nine inputs, four of them already cached (builder, safe client, chooser, and
            // the Activity instance), so the cached controller holds the same Google objects as
            // the rest of the component.
            this.credentialsControllerProvider = DoubleCheck.provider(CredentialsControllerFactory.create(activityProvider, CredentialsConfigFactory.create(), crashLoggerProvider, googleApiClientBuilderProvider, safeGoogleApiClientProvider, autoFillResolverChooserProvider, ToastFactory_Factory.create(), userSettingsProvider, smartLockLoggerProvider));
            // The log sink is cached and wraps only the event logger. The event factory on the
            // next line takes it.
            this.logSinkProvider = DoubleCheck.provider(LogSinkFactory.create(eventLoggerProvider));
            // Event factory inputs are the QR code store, the shared CredentialsController and the
            // cached log sink.
            this.eventFactoryProvider = EventFactory_Factory.create(qrCodeStoreProvider, credentialsControllerProvider, logSinkProvider);
            this.sessionEventSourceProvider = SessionEventSourceFactory.create(applicationProvider, crashLoggerProvider, facebookWrapperProvider);
            // The nonce store needs the session event source, built on the previous line from the
            // Application, crash logger and facebookWrapperProvider.
            this.nonceStoreProvider = NonceStoreFactory.create(accountStoreProvider, resourceProvider, sessionEventSourceProvider, coroutineContextsProvider, authorizationLoggerProvider);
            this.formEventTrackerProvider = FormEventTrackerFactory.create(eventLoggerProvider);
            // Profile helper, redirect handler and account listener set all combine the event
            // logger with the form event tracker, so formEventTrackerProvider must precede them.
            this.profileHelperProvider = ProfileHelperFactory.create(eventLoggerProvider, formEventTrackerProvider);
            // AuthStateProvider values come from getDeepLinkRouter(). The reset password view
            // model, account manager and registration source consume them.
            this.authStateProvider = new AuthStateProviderAlias(dependenciesArg);
            // The reset password view model depends on the QR code store, nonce store, profile
            // helper and auth state.
            this.resetPasswordViewModelProvider = ResetPasswordViewModelFactory.create(qrCodeStoreProvider, nonceStoreProvider, profileHelperProvider, authStateProvider);
            this.redirectHandlerProvider = RedirectHandlerFactory.create(qrCodeStoreProvider, profileHelperProvider);
            this.accountListenerSetProvider = AccountListenerSetFactory.create(eventLoggerProvider, formEventTrackerProvider);
            this.consentSetupProvider = ConsentSetupFactory.create(accountListenerSetProvider);
            // Login setup shares the account listener set with consent setup and also takes the
            // shared CredentialsController.
            this.loginSetupProvider = LoginSetupFactory.create(qrCodeStoreProvider, accountListenerSetProvider, credentialsControllerProvider);
            this.consumerApiConfigProvider = ConsumerApiConfigFactory.create(countryProvider);
            // The consumer API uses its own country-based config plus the getLocaleProvider()
            // Retrofit and the app configuration.
            this.consumerApiProvider = ConsumerApiFactory.create(consumerApiConfigProvider, localeProvider, appConfigurationProvider);
            this.trackingHelperProvider = TrackingHelperFactory.create(applicationProvider);
            // The email verifier joins the consumer API, the tracking helper from the Application,
            // coroutine contexts and preferences.
            this.emailVerifierProvider = EmailVerifierFactory.create(consumerApiProvider, trackingHelperProvider, coroutineContextsProvider, preferencesProvider);
            this.remoteConfigProvider = new LegalProvider(dependenciesArg);
            this.analyticsTrackerProvider = new AccountPreferencesProvider(dependenciesArg);
            // AccountManager takes seven providers, including the email verifier and both
            // getRemoteConfig() and getAnalyticsTracker() values. Account use cases and the MFA
            // tracker depend on it.
            this.accountManagerProvider = AccountManagerFactory.create(coroutineContextsProvider, eventLoggerProvider, authStateProvider, emailVerifierProvider, crashLoggerProvider, remoteConfigProvider, analyticsTrackerProvider);
            // Account use cases are shared input for the login, create account and guest
            // registration view models and for the profile source.
            this.accountUseCasesProvider = AccountUseCasesFactory.create(eventLoggerProvider, accountManagerProvider, coroutineContextsProvider, crashLoggerProvider);
            // LocaleHelperFactory.create() and ErrorResultFactory.create() take no inputs, so only
            // the credentials controller and use cases link this view model to the rest of the
            // graph.
            this.loginViewModelProvider = LoginViewModelFactory.create(credentialsControllerProvider, accountUseCasesProvider, LocaleHelperFactory.create(), ErrorResultFactory.create());
            // Each of the three preference service factories receives the UserPreferencesModule
            // made in build() as its first argument.
            this.ukUserPreferenceServiceProvider = UkPreferenceServiceFactory.create(userPreferencesModule, appConfigurationProvider, localeProvider);
            this.intlUserPreferenceServiceProvider = IntlPreferenceServiceFactory.create(userPreferencesModule, localeProvider);
            this.communicationPreferencesServiceProvider = CommunicationPreferencesFactory.create(userPreferencesModule, appConfigurationProvider, localeProvider);
            // The repository gets all three preference services plus coroutine contexts, the crash
            // logger and the country provider.
            this.userPreferenceRepositoryProvider = UserPreferenceRepositoryFactory.create(ukUserPreferenceServiceProvider, intlUserPreferenceServiceProvider, communicationPreferencesServiceProvider, coroutineContextsProvider, crashLoggerProvider, countryProvider);
            this.setMarketingPreferencesProvider = SetMarketingPreferencesFactory.create(userPreferenceRepositoryProvider, crashLoggerProvider, coroutineContextsProvider);
            // This NotificationHelper provider goes only to view models. CreateAccountFragment
            // instead receives a separate instance from notificationHelper(), built from
            // getFeatureFlags().
            this.notificationHelperProvider = NotificationHelperFactory.create(featureFactoryProvider);
            // The create account view model reuses the QR code store, the shared
            // CredentialsController, the use cases, marketing preferences and the notification
            // helper provider.
            this.createAccountViewModelProvider = CreateAccountViewModelFactory.create(qrCodeStoreProvider, credentialsControllerProvider, accountUseCasesProvider, ErrorResultFactory.create(), setMarketingPreferencesProvider, notificationHelperProvider);
            this.profileSourceProvider = ProfileSourceFactory.create(coroutineContextsProvider, accountUseCasesProvider);
            this.guestLoginUseCaseProvider = GuestLoginUseCaseFactory.create(qrCodeStoreProvider);
            this.guestRegistrationViewModelProvider = GuestRegistrationViewModelFactory.create(guestLoginUseCaseProvider, accountUseCasesProvider, GuestErrorMapperFactory.create());
            this.componentFormTrackerProvider = ComponentFormTrackerFactory.create(eventLoggerProvider);
            this.addressProvider = AddressProviderFactory.create(eventLoggerProvider);
            // The menu source needs the component form tracker and address provider, both built
            // from the event logger on the two lines above.
            this.menuSourceProvider = MenuSourceFactory.create(eventLoggerProvider, componentFormTrackerProvider, addressProvider);
            // The registration source takes the menu source, so it must come after
            // menuSourceProvider.
            this.registrationSourceProvider = RegistrationSourceFactory.create(qrCodeStoreProvider, nonceStoreProvider, authStateProvider, credentialsControllerProvider, menuSourceProvider);
            // The MFA tracker reuses the component form tracker and AccountManager, and also takes
            // the getRemoteConfig() value.
            this.mfaTrackerProvider = MfaTrackerFactory.create(eventLoggerProvider, componentFormTrackerProvider, accountManagerProvider, remoteConfigProvider, coroutineContextsProvider);
            // Last provider assigned before the class-keyed map. It takes the QR code store,
            // credentials controller, MFA tracker, marketing preferences and notification helper
            // provider.
            this.mfaViewModelProvider = MfaViewModelFactory.create(qrCodeStoreProvider, credentialsControllerProvider, mfaTrackerProvider, setMarketingPreferencesProvider, notificationHelperProvider);
            // View model providers keyed by view model class
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(12).put(PushTokenManager.class, (Provider) pushTokenManagerProvider).put(EventFactory.class, (Provider) eventFactoryProvider).put(ResetPasswordViewModel.class, (Provider) resetPasswordViewModelProvider).put(RedirectHandler.class, (Provider) redirectHandlerProvider).put(ConsentSetup.class, (Provider) consentSetupProvider).put(LoginSetup.class, (Provider) loginSetupProvider).put(LoginViewModel.class, (Provider) loginViewModelProvider).put(CreateAccountViewModel.class, (Provider) createAccountViewModelProvider).put(ProfileSource.class, (Provider) profileSourceProvider).put(GuestRegistrationViewModel.class, (Provider) guestRegistrationViewModelProvider).put(RegistrationSource.class, (Provider) registrationSourceProvider).put(MfaViewModel.class, (Provider) mfaViewModelProvider).build();
        }

        /**
         * Uses none of its three parameters. It reads only providers that initialize has already
         * set.
         */
        @SuppressWarnings("unchecked")
        private void initialize2(final UserPreferencesModule userPreferencesModule, final AppComponentDependenciesImplProvided dependenciesArg, final Activity activityParam) {
            // The factory is built over the map with twelve entries, PushTokenManager through
            // MfaViewModel. SingleCheck caches the first result without locking, while
            // DoubleCheck, used elsewhere here, locks so it builds exactly once.
            this.viewModelProviderFactoryProvider = SingleCheck.provider(ViewModelProviderFactory_Factory.create(viewModelMapProvider));
            // Cached once per component. Its inputs are a new connection object from
            // GoogleConnectionFactory and the crash logger assigned in initialize.
            this.googlePlayServicesCheckerProvider = DoubleCheck.provider(GooglePlayServicesCheckerFactory.create(GoogleConnectionFactory.create(), crashLoggerProvider));
        }

        /**
         * Each public inject method forwards to a private helper that sets the screen's fields and
         * returns the same instance. The returned value is dropped here.
         */
        @Override
        public void injectDeleteAccountFragmentPublic(DeleteAccountFragment arg0) {
            injectDeleteAccountFragmentFields(arg0);
        }

        /**
         * MfaFragment gets a new MfaPresenter on every call together with the shared view model
         * factory.
         */
        @Override
        public void injectMfaFragment(MfaFragment arg0) {
            injectMfaFragmentMembers(arg0);
        }

        @Override
        public void injectDeleteAccountSuccessFragment(DeleteAccountSuccessFragment arg0) {
            injectDeleteAccountSuccessFragmentMembers(arg0);
        }

        /**
         * CreateAccountFragment receives the most members of any screen here, nine in all.
         */
        @Override
        public void injectCreateAccountFragment(CreateAccountFragment arg0) {
            injectCreateAccountFragmentMembers(arg0);
        }

        @Override
        public void injectResetPasswordEmailSentFragment(ResetPasswordEmailSentFragment arg0) {
            injectResetPasswordEmailSentFragmentMembers(arg0);
        }

        @Override
        public void injectResetPasswordSuccessFragment(ResetPasswordSuccessFragment arg0) {
            injectResetPasswordSuccessFragmentMembers(arg0);
        }

        @Override
        public void injectSocialButtonsFragment(SocialButtonsFragment arg0) {
            injectSocialButtonsFragmentMembers(arg0);
        }

        @Override
        public void injectForgotPasswordFragment(ForgotPasswordFragment arg0) {
            injectForgotPasswordFragmentMembers(arg0);
        }

        @Override
        public void injectResetPasswordExpiredFragment(ResetPasswordExpiredFragment arg0) {
            injectResetPasswordExpiredFragmentMembers(arg0);
        }

        @Override
        public void injectChallengeFragment(ChallengeFragment arg0) {
            injectChallengeFragmentMembers(arg0);
        }

        @Override
        public void injectGuestRegistrationFragment(GuestRegistrationFragment arg0) {
            injectGuestRegistrationFragmentMembers(arg0);
        }

        @Override
        public void injectLoginFragment(LoginFragment arg0) {
            injectLoginFragmentMembers(arg0);
        }

        @Override
        public void injectResetPasswordFragment(ResetPasswordFragment arg0) {
            injectResetPasswordFragmentMembers(arg0);
        }

        @Override
        public void injectMfaHelpFragment(MfaHelpFragment arg0) {
            injectMfaHelpFragmentMembers(arg0);
        }

        /**
         * The activity path is the only one here that injects an AccountAdapter.
         */
        @Override
        public void injectAccountActivity(AccountActivity arg0) {
            injectAccountActivityMembers(arg0);
        }

        /**
         * Only the shared factory is injected. Calling get() here may be the first moment the
         * SingleCheck wrapper builds it.
         */
        private DeleteAccountFragment injectDeleteAccountFragmentFields(DeleteAccountFragment instance) {
            DeleteAccountBinder_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactoryProvider.get());
            return instance;
        }

        private MfaFragment injectMfaFragmentMembers(MfaFragment instance) {
            // A fresh presenter per injection, so a recreated fragment never reuses the previous
            // presenter.
            MfaBinder_MembersInjector.injectPresenter(instance, new MfaPresenter());
            MfaBinder_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactoryProvider.get());
            return instance;
        }

        private DeleteAccountSuccessFragment injectDeleteAccountSuccessFragmentMembers(DeleteAccountSuccessFragment instance) {
            // The shared view model factory goes in through injectSuccessPresenter.
            DeleteAccountSuccessBinder_MembersInjector.injectSuccessPresenter(instance, viewModelProviderFactoryProvider.get());
            // A fresh VariantStringPicker goes in through injectSuccessNavigator.
            DeleteAccountSuccessBinder_MembersInjector.injectSuccessNavigator(instance, variantStringPicker());
            return instance;
        }

        /**
         * One call builds three separate FormValidator objects. accountHandler() makes one in
         * tokenStore() and one in tokenHelper(), and formValidator() on the later line makes the
         * third; each also calls resources() once.
         */
        private CreateAccountFragment injectCreateAccountFragmentMembers(CreateAccountFragment instance) {
            CreateAccountBinder_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactoryProvider.get());
            CreateAccountBinder_MembersInjector.injectAccountHandler(instance, accountHandler());
            // loginPresenter() builds a new AutofillStateChecker, PhoneLoginPresenter and
            // PhoneHelper on each call.
            CreateAccountBinder_MembersInjector.injectLoginPresenter(instance, loginPresenter());
            CreateAccountBinder_MembersInjector.injectDeepLinkSchemes(instance, deepLinkSchemes());
            // A new ToastFactory is made here and again for each other fragment that takes one.
            CreateAccountBinder_MembersInjector.injectToastFactory(instance, new ToastFactory());
            CreateAccountBinder_MembersInjector.injectFormValidator(instance, formValidator());
            // Built from getFeatureFlags(), apart from the NotificationHelper that
            // notificationHelperProvider supplies to the view models.
            CreateAccountBinder_MembersInjector.injectNotificationHelper(instance, notificationHelper());
            CreateAccountBinder_MembersInjector.injectNotificationSender(instance, notificationSender());
            CreateAccountBinder_MembersInjector.injectPointsFeature(instance, pointsFeature());
            return instance;
        }

        private ResetPasswordEmailSentFragment injectResetPasswordEmailSentFragmentMembers(ResetPasswordEmailSentFragment instance) {
            ResetPasswordEmailSentBinder_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactoryProvider.get());
            // ResetPasswordFlowProvider.create() takes no inputs and is called anew for each
            // injection.
            ResetPasswordEmailSentBinder_MembersInjector.injectResetPasswordFlowProvider(instance, ResetPasswordFlowProvider.create());
            // packageHelper() gets the PackageManager from getApplication() on every call.
            ResetPasswordEmailSentBinder_MembersInjector.injectPackageHelper(instance, packageHelper());
            ResetPasswordEmailSentBinder_MembersInjector.injectPasswordValidator(instance, passwordValidator());
            return instance;
        }

        private ResetPasswordExpiredFragment injectResetPasswordExpiredFragmentMembers(ResetPasswordExpiredFragment instance) {
            ResetPasswordExpiredBinder_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactoryProvider.get());
            return instance;
        }

        private ResetPasswordSuccessFragment injectResetPasswordSuccessFragmentMembers(ResetPasswordSuccessFragment instance) {
            ResetPasswordSuccessBinder_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactoryProvider.get());
            // getDeepLinkRouter() is read at injection time. checkNotNullFromComponent throws
            // NullPointerException if it returns null, leaving the fragment partly injected.
            ResetPasswordSuccessBinder_MembersInjector.injectDeepLinkRouter(instance, Preconditions.checkNotNullFromComponent(dependencies.getDeepLinkRouter()));
            return instance;
        }

        private SocialButtonsFragment injectSocialButtonsFragmentMembers(SocialButtonsFragment instance) {
            SocialButtonsBinder_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactoryProvider.get());
            return instance;
        }

        private ForgotPasswordFragment injectForgotPasswordFragmentMembers(ForgotPasswordFragment instance) {
            ForgotPasswordBinder_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactoryProvider.get());
            // The UI provider is the cached CredentialsController, the same object held by the
            // view models.
            ForgotPasswordBinder_MembersInjector.injectUiProvider(instance, credentialsControllerProvider.get());
            // Filled from getPreferences(), the getter that also backs preferencesProvider.
            ForgotPasswordBinder_MembersInjector.injectHttpConfig(instance, Preconditions.checkNotNullFromComponent(dependencies.getPreferences()));
            ForgotPasswordBinder_MembersInjector.injectToastFactory(instance, new ToastFactory());
            return instance;
        }

        private ChallengeFragment injectChallengeFragmentMembers(ChallengeFragment instance) {
            ChallengeBinder_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactoryProvider.get());
            // Filled from getAppConfiguration(), the value behind appConfigurationProvider.
            ChallengeBinder_MembersInjector.injectAdsConfig(instance, Preconditions.checkNotNullFromComponent(dependencies.getAppConfiguration()));
            // ChallengeArgsProvider.create() takes no inputs and is called for each injection.
            ChallengeBinder_MembersInjector.injectChallengeArgs(instance, ChallengeArgsProvider.create());
            return instance;
        }

        private GuestRegistrationFragment injectGuestRegistrationFragmentMembers(GuestRegistrationFragment instance) {
            GuestRegistrationBinder_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactoryProvider.get());
            // Deep link schemes and form validator are built anew, both from getAuthStore().
            GuestRegistrationBinder_MembersInjector.injectDeepLinkSchemes(instance, deepLinkSchemes());
            GuestRegistrationBinder_MembersInjector.injectFormValidator(instance, formValidator());
            return instance;
        }

        private LoginFragment injectLoginFragmentMembers(LoginFragment instance) {
            LoginBinder_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactoryProvider.get());
            LoginBinder_MembersInjector.injectLoginPresenter(instance, loginPresenter());
            // The dialog provider is the cached GooglePlayServicesChecker, so repeated login
            // screens in one component share it.
            LoginBinder_MembersInjector.injectDialogProvider(instance, googlePlayServicesCheckerProvider.get());
            LoginBinder_MembersInjector.injectDeepLinkSchemes(instance, deepLinkSchemes());
            LoginBinder_MembersInjector.injectToastFactory(instance, new ToastFactory());
            LoginBinder_MembersInjector.injectPointsFeature(instance, pointsFeature());
            return instance;
        }

        private ResetPasswordFragment injectResetPasswordFragmentMembers(ResetPasswordFragment instance) {
            ResetPasswordBinder_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactoryProvider.get());
            // As in create account, accountHandler() builds two FormValidator instances of its
            // own.
            ResetPasswordBinder_MembersInjector.injectAccountHandler(instance, accountHandler());
            ResetPasswordBinder_MembersInjector.injectUiProvider(instance, credentialsControllerProvider.get());
            ResetPasswordBinder_MembersInjector.injectHttpConfig(instance, Preconditions.checkNotNullFromComponent(dependencies.getPreferences()));
            // urlBuilder() builds from getLogConfig() on every call.
            ResetPasswordBinder_MembersInjector.injectUrlBuilder(instance, urlBuilder());
            ResetPasswordBinder_MembersInjector.injectToastFactory(instance, new ToastFactory());
            return instance;
        }

        private MfaHelpFragment injectMfaHelpFragmentMembers(MfaHelpFragment instance) {
            // getAuthStore() is read twice for this fragment, once for injectAuthStore and once
            // inside passwordHelper().
            MfaHelpBinder_MembersInjector.injectNavigator(instance, new MfaHelpNavigator());
            MfaHelpBinder_MembersInjector.injectStringProvider(instance, Preconditions.checkNotNullFromComponent(dependencies.getStringProvider()));
            // mfaHelpPresenter() reads getEventLogger(), getRemoteConfig() and
            // getCoroutineContexts() anew for each injection.
            MfaHelpBinder_MembersInjector.injectPresenter(instance, mfaHelpPresenter());
            MfaHelpBinder_MembersInjector.injectAuthStore(instance, Preconditions.checkNotNullFromComponent(dependencies.getAuthStore()));
            MfaHelpBinder_MembersInjector.injectPasswordHelper(instance, passwordHelper());
            return instance;
        }

        private AccountActivity injectAccountActivityMembers(AccountActivity instance) {
            AccountActivityBinder_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactoryProvider.get());
            // The adapter is built through AccountAdapterFactory from a new AccountMapper based on
            // getFeatureFlags().
            AccountActivityBinder_MembersInjector.injectAccountAdapter(instance, accountAdapter());
            return instance;
        }

        /**
         * This helper and those below are not cached. Each call builds a new object and re-reads
         * the getter it needs, throwing NullPointerException if that getter returns null.
         */
        private DeepLinkSchemes deepLinkSchemes() {
            return new DeepLinkSchemes(Preconditions.checkNotNullFromComponent(dependencies.getAuthStore()));
        }

        private AccountAdapter accountAdapter() {
            return AccountAdapterFactory.create(accountMapper());
        }

        /**
         * PasswordHelper, PasswordValidator and DeepLinkSchemes are each built from getAuthStore()
         * alone.
         */
        private PasswordHelper passwordHelper() {
            return new PasswordHelper(Preconditions.checkNotNullFromComponent(dependencies.getAuthStore()));
        }

        /**
         * Three getters are read, and the presenter is built only when MfaHelpFragment is
         * injected.
         */
        private MfaHelpPresenter mfaHelpPresenter() {
            return new MfaHelpPresenter(Preconditions.checkNotNullFromComponent(dependencies.getEventLogger()), Preconditions.checkNotNullFromComponent(dependencies.getRemoteConfig()), Preconditions.checkNotNullFromComponent(dependencies.getCoroutineContexts()));
        }

        /**
         * The PackageManager comes from getApplication(), not from the bound Activity.
         */
        private PackageManager packageManager() {
            return PackageManagerProvider.create(Preconditions.checkNotNullFromComponent(dependencies.getApplication()));
        }

        private PackageHelper packageHelper() {
            return PackageHelperFactory.create(packageManager());
        }

        /**
         * TokenHelperModule gets the Application and a new FormValidator, apart from the one
         * tokenStore() makes.
         */
        private TokenHelper tokenHelper() {
            return TokenHelperModule.provideTokenHelper(Preconditions.checkNotNullFromComponent(dependencies.getApplication()), formValidator());
        }

        /**
         * Each call builds a TokenStore and a TokenHelper, and with them two separate
         * FormValidator objects.
         */
        private AccountHandler accountHandler() {
            return new AccountHandler(tokenStore(), tokenHelper());
        }

        private TokenStore tokenStore() {
            return new TokenStore(formValidator());
        }

        /**
         * pointsFeature(), notificationHelper(), notificationSender() and accountMapper() all wrap
         * getFeatureFlags() in a new object per call.
         */
        private PointsFeature pointsFeature() {
            return new PointsFeature(Preconditions.checkNotNullFromComponent(dependencies.getFeatureFlags()));
        }

        private NotificationHelper notificationHelper() {
            return new NotificationHelper(Preconditions.checkNotNullFromComponent(dependencies.getFeatureFlags()));
        }

        private NotificationSender notificationSender() {
            return new NotificationSender(Preconditions.checkNotNullFromComponent(dependencies.getFeatureFlags()));
        }

        /**
         * The UrlBuilder is built from getLogConfig(), the same getter crashLoggerProvider reads.
         */
        private UrlBuilder urlBuilder() {
            return UrlBuilderFactory.create(Preconditions.checkNotNullFromComponent(dependencies.getLogConfig()));
        }

        private PasswordValidator passwordValidator() {
            return new PasswordValidator(Preconditions.checkNotNullFromComponent(dependencies.getAuthStore()));
        }

        private PhoneLoginPresenter phoneLoginPresenter() {
            return new PhoneLoginPresenter(phoneHelper());
        }

        /**
         * Takes Resources from getResources() on the dependencies, unlike resources(), which asks
         * the bound Activity. A new RetryHelper from getAppConfiguration() comes with it.
         */
        private VariantStringPicker variantStringPicker() {
            return new VariantStringPicker(Preconditions.checkNotNullFromComponent(dependencies.getResources()), retryHelper());
        }

        private RetryHelper retryHelper() {
            return new RetryHelper(Preconditions.checkNotNullFromComponent(dependencies.getAppConfiguration()));
        }

        /**
         * Asks ResourcesProvider for the bound Activity's Resources on each call. Only
         * formValidator() uses it.
         */
        private Resources resources() {
            return ResourcesProvider.create(activity);
        }

        /**
         * PhoneHelper depends only on getAccountManagerService().
         */
        private PhoneHelper phoneHelper() {
            return new PhoneHelper(Preconditions.checkNotNullFromComponent(dependencies.getAccountManagerService()));
        }

        /**
         * Each call makes a new AutofillStateChecker directly, separate from the one inside the
         * cached autofill chooser.
         */
        private LoginPresenter loginPresenter() {
            return new LoginPresenter(new AutofillStateChecker(), phoneLoginPresenter());
        }

        private AccountMapper accountMapper() {
            return new AccountMapper(Preconditions.checkNotNullFromComponent(dependencies.getFeatureFlags()));
        }

        /**
         * Combines getAuthStore() with the Activity's Resources, so each FormValidator is tied to
         * the Activity given to the builder.
         */
        private FormValidator formValidator() {
            return new FormValidator(Preconditions.checkNotNullFromComponent(dependencies.getAuthStore()), resources());
        }

        /**
         * Country source for the graph. Like every bridge class below, it keeps the dependencies
         * object and reads its getter anew on each get(), with no caching.
         */
        private static final class CoreConfigProvider implements Provider<Country> {
            private final AppComponentDependenciesImplProvided dependencies;

            CoreConfigProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public Country get() {
                // checkNotNullFromComponent throws NullPointerException when the getter returns
                // null, so a missing Country fails at first use, not at build().
                return Preconditions.checkNotNullFromComponent(dependencies.getAuthStore());
            }
        }

        /**
         * Bridges getHttpClient() to the Retrofit used by the authorization and intl services.
         */
        private static final class HttpClientProvider implements Provider<retrofit2.Retrofit> {
            private final AppComponentDependenciesImplProvided dependencies;

            HttpClientProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public retrofit2.Retrofit get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getHttpClient());
            }
        }

        /**
         * Bridges getAppConfiguration(), the configuration most service factories above take.
         */
        private static final class SessionConfigProviderAlias implements Provider<AppConfiguration> {
            private final AppComponentDependenciesImplProvided dependencies;

            SessionConfigProviderAlias(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AppConfiguration get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getAppConfiguration());
            }
        }

        /**
         * Bridges getDeviceInfo() as the AppInfo value.
         */
        private static final class SessionSettingsProvider implements Provider<AppInfo> {
            private final AppComponentDependenciesImplProvided dependencies;

            SessionSettingsProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AppInfo get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDeviceInfo());
            }
        }

        /**
         * Bridges getPreferences() as AppPreferences for the challenge and token repositories and
         * the email verifier.
         */
        private static final class FetcherProvider implements Provider<AppPreferences> {
            private final AppComponentDependenciesImplProvided dependencies;

            FetcherProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AppPreferences get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getPreferences());
            }
        }

        /**
         * Bridges getJsonParser() as the Gson used by the session repository and account service.
         */
        private static final class GsonProvider implements Provider<Gson> {
            private final AppComponentDependenciesImplProvided dependencies;

            GsonProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public Gson get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getJsonParser());
            }
        }

        /**
         * Bridges getPushHandler() into garsatiaIdProvider.
         */
        private static final class TokenSourceProvider implements Provider<RavelinIdProvider> {
            private final AppComponentDependenciesImplProvided dependencies;

            TokenSourceProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public RavelinIdProvider get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getPushHandler());
            }
        }

        /**
         * Bridges getLogConfig() as the CrashLogger used across many providers.
         */
        private static final class ApiClientProvider implements Provider<CrashLogger> {
            private final AppComponentDependenciesImplProvided dependencies;

            ApiClientProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CrashLogger get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getLogConfig());
            }
        }

        /**
         * Bridges getAccountManager() as the AppLogger behind the authorization and smart lock
         * loggers.
         */
        private static final class SettingsProvider implements Provider<AppLogger> {
            private final AppComponentDependenciesImplProvided dependencies;

            SettingsProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AppLogger get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getAccountManager());
            }
        }

        /**
         * Bridges getCoroutineContexts(), shared by most repositories, stores and view models.
         */
        private static final class ProfileServiceProvider implements Provider<CoroutineContexts> {
            private final AppComponentDependenciesImplProvided dependencies;

            ProfileServiceProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CoroutineContexts get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getCoroutineContexts());
            }
        }

        /**
         * Bridges getFeatureFlags() as the feature factory for the Remote variants and
         * notifications.
         */
        private static final class EventSinkProvider implements Provider<FeatureFlag.FeatureFactory> {
            private final AppComponentDependenciesImplProvided dependencies;

            EventSinkProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public FeatureFlag.FeatureFactory get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getFeatureFlags());
            }
        }

        /**
         * Bridges getFeatureFlagManager() for the three Productionised variants.
         */
        private static final class ApiConfigProvider implements Provider<FeatureFlagManager> {
            private final AppComponentDependenciesImplProvided dependencies;

            ApiConfigProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public FeatureFlagManager get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getFeatureFlagManager());
            }
        }

        /**
         * Bridges getLocaleProvider() as the second Retrofit.
         */
        private static final class SessionProvider implements Provider<retrofit2.Retrofit> {
            private final AppComponentDependenciesImplProvided dependencies;

            SessionProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public retrofit2.Retrofit get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getLocaleProvider());
            }
        }

        /**
         * Bridges getAccountStore() for the QR code store and nonce store.
         */
        private static final class AccountListenerProvider implements Provider<AccountStore> {
            private final AppComponentDependenciesImplProvided dependencies;

            AccountListenerProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AccountStore get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getAccountStore());
            }
        }

        /**
         * Bridges getResourceProvider(), not the Activity's Resources, for the same two stores.
         */
        private static final class ResourceProviderProvider implements Provider<ResourceProvider> {
            private final AppComponentDependenciesImplProvided dependencies;

            ResourceProviderProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ResourceProvider get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getResourceProvider());
            }
        }

        /**
         * Bridges getEventLogger(), the most widely shared input of the trackers.
         */
        private static final class SettingsStoreProvider implements Provider<EventLogger> {
            private final AppComponentDependenciesImplProvided dependencies;

            SettingsStoreProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public EventLogger get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getEventLogger());
            }
        }

        /**
         * Bridges getFacebookWrapper() for the HttpClientFactoryBuilder and session event source.
         */
        private static final class LoginStateProvider implements Provider<FacebookWrapper> {
            private final AppComponentDependenciesImplProvided dependencies;

            LoginStateProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public FacebookWrapper get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getFacebookWrapper());
            }
        }

        /**
         * Bridges getApplication(), used by the mobile services checker, session events and
         * tracking helper.
         */
        private static final class ApplicationProvider implements Provider<Application> {
            private final AppComponentDependenciesImplProvided dependencies;

            ApplicationProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public Application get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getApplication());
            }
        }

        /**
         * Bridges getDebugPreferences(), read only by the mobile services checker.
         */
        private static final class ConsentProvider implements Provider<DebugPreferences> {
            private final AppComponentDependenciesImplProvided dependencies;

            ConsentProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DebugPreferences get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDebugPreferences());
            }
        }

        /**
         * Bridges getUserSession() for the HttpClientFactoryBuilder and the CredentialsController.
         */
        private static final class AccountStateProvider implements Provider<UserSettings> {
            private final AppComponentDependenciesImplProvided dependencies;

            AccountStateProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public UserSettings get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getUserSession());
            }
        }

        /**
         * Bridges getDeepLinkRouter() as the AuthStateProvider value.
         */
        private static final class AuthStateProviderAlias implements Provider<AuthStateProvider> {
            private final AppComponentDependenciesImplProvided dependencies;

            AuthStateProviderAlias(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AuthStateProvider get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDeepLinkRouter());
            }
        }

        /**
         * Bridges getRemoteConfig() under the CoroutineScope type.
         */
        private static final class LegalProvider implements Provider<CoroutineScope> {
            private final AppComponentDependenciesImplProvided dependencies;

            LegalProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CoroutineScope get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getRemoteConfig());
            }
        }

        /**
         * Bridges getAnalyticsTracker(), read only by AccountManager.
         */
        private static final class AccountPreferencesProvider implements Provider<AnalyticsTracker> {
            private final AppComponentDependenciesImplProvided dependencies;

            AccountPreferencesProvider(AppComponentDependenciesImplProvided dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AnalyticsTracker get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getAnalyticsTracker());
            }
        }
    }
}
