/*
 * Creates the account screens' view models on demand and hands each screen its collaborators by
 * field assignment. The builder takes an AppComponent and an Activity. AccountComponentImpl puts
 * one provider for each view model class into a thirteen-entry map keyed by class, and
 * ViewModelModule turns that map into one ViewModelFactory that every inject call hands out.
 * Clients and repositories are not cached, so each view model gets its own. The only object kept
 * for the component's lifetime and given to several screens is the credentials controller.
 */
package app.auth.di;

import android.app.Activity;

import com.google.gson.Gson;
import com.renvalio.authorization.api.accounts.service.global.GlobalAuthenticatedAccountService;
import com.renvalio.authorization.api.accounts.service.global.GlobalUnauthenticatedAccountService;
import com.renvalio.authorization.api.authentication.AuthenticationService;
import com.renvalio.authorization.ui.activity.AccountActivity;
import com.renvalio.authorization.api.accounts.service.global.GlobalAccountService;
import com.renvalio.authorization.ui.fragments.adaptivelogin.AdaptiveLoginFragment;
import adaptiveloginviewmodel.AdaptiveLoginViewModel;
import com.renvalio.authorization.ui.fragments.deleteaccount.DeleteAccountFragment;
import com.renvalio.authorization.ui.fragments.deleteaccount.success.DeleteAccountSuccessFragment;
import com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragment;
import com.renvalio.authorization.ui.fragments.forgotpassword.ForgotPasswordFragment;
import com.renvalio.authorization.ui.fragments.login.LoginFragment;
import com.renvalio.authorization.ui.fragments.mfa.MfaFragment;
import com.renvalio.authorization.ui.fragments.mfa.MfaTracker;
import com.renvalio.authorization.ui.guest.fragment.GuestRegistrationFragment;
import guest.registration.GuestRegistrationViewModel;
import guest.registration.GuestResultMapper;
import usecase.GuestLoginUseCase;
import com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordFragment;
import com.renvalio.authorization.ui.fragments.resetpasswordexpired.ResetPasswordExpiredFragment;
import com.renvalio.user.preferences.api.service.CommunicationPreferencesService;
import com.renvalio.user.preferences.api.service.IntlUserPreferenceService;
import com.renvalio.user.preferences.api.service.UkUserPreferenceService;
import android.util.Patterns;
import com.google.android.gms.common.GoogleApiAvailability;

import account.store.AccountStore;
import accountdeletion.DeleteAccountViewModel;
import accounts.client.GlobalAccountClient;
import accountviewmodel.AccountViewModel;
import account.features.SocialProvidersWithKongFeature;
import auth.AuthViewModel;
import auth.social.SocialProvidersClient;
import com.renvalio.authorization.api.accounts.service.intl.IntlAccountKongService;
import com.renvalio.authorization.api.accounts.service.intl.IntlAccountService;
import com.renvalio.authorization.ui.social.SocialButtonsFragment;
import app.config.AppConfiguration;
import app.config.AppInfo;
import app.config.Country;
import app.core.AppComponent;
import app.coroutines.CoroutineContexts;
import app.account.AccountRepository;
import app.config.DeepLinkSchemes;
import app.createaccount.viewmodel.CreateAccountViewModel;
import app.marketing.RegistrationMarketingConsentFeature;
import features.RegistrationFeature;
import marketing.preferences.SetMarketingPreferencesUseCase;
import mfa.MfaViewModel;
import registration.RegistrationSocialButtonsFeature;
import smartlock.SmartLockViewModel;
import user.preferences.repository.UserPreferenceRepository;
import validation.EmailValidator;
import validation.FieldsValidationsConfig;
import validation.NameValidator;
import validation.PasswordValidator;
import app.crashreport.CrashLogger;
import app.factories.AuthEventLogger;
import app.featureflags.PointsFeature;
import app.login.LoginViewModel;
import app.login.state.SmartLockHandler;
import app.login.validation.ConnectionResultValidator;
import app.smartlock.GooglePlayServicesChecker;
import app.smartlock.CredentialsController;
import app.smartlock.NoOpCredentialsController;
import app.quavovio.FormEventTracker;
import app.resetpassword.ResetPasswordViewModel;
import auth.logout.LogoutRepository;
import bundlevalidation.ResetBundleValidator;
import passwordreset.ResetPasswordExpiredViewModel;
import tracking.AuthStateTracker;
import validation.PasswordValidation;
import app.util.ToastFactory;
import auth.service.AuthenticationServiceClient;
import auth.social.AuthenticationHandler;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;
import retrofit2.Retrofit;
import deletionsuccess.DeleteAccountSuccessViewModel;
import dto.CreateAccountRequestMapper;
import mapper.ChangePasswordResultMapper;
import mapper.ForgotPasswordResultMapper;
import mapper.ResetPasswordFlowResultMapper;
import tracking.AuthTracker;
import variants.VariantStringPicker;
import viewmodel.ForgotPasswordViewModel;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

/**
 * Wires the account screens' objects onto an AppComponent supplied at build time. The view model
 * models are created on each get() from the values of the AppComponent, which are read through it
 * every time. The token endpoint is reached through the app's Retrofit; the client credentials sent
 * with the password grant are the app's package name with an empty secret. The account services
 * use the same Retrofit on the configuration's global URL.
 */
public final class DaggerAccountComponent {

    /**
     * Components are made only through builder(); the class itself holds no state.
     */
    private DaggerAccountComponent() {
    }

    /**
     * Returns a new builder on each call. Components from separate builders share nothing except
     * what the AppComponent returns.
     */
    public static AccountComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Both the container and the activity are required; build() checks them.
     */
    private static final class Builder implements AccountComponent.Builder {
        /**
         * Both fields stay null until their setters run, and build() checks them.
         */
        private AppComponent container;
        private Activity activity;

        @Override
        public Builder setContainer(final AppComponent container) {
            // checkNotNull throws NullPointerException at once on a null container, before build()
            // is reached.
            this.container = Preconditions.checkNotNull(container);
            return this;
        }

        @Override
        public Builder setActivity(final Activity activity) {
            // A null activity is rejected here in the same way.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public AccountComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the class whose setter
            // was never called. The container is checked first, so when neither was set the error
            // names AppComponent.
            Preconditions.checkBuilderRequirement(this.container, AppComponent.class);
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            // Each build() returns a new component with its own providers, its own factory and its
            // own credentials controller.
            return new AccountComponentImpl(this.container, this.activity);
        }
    }

    /**
     * Holds the container and the activity for its whole life. Each dependency is fetched from the
     * container at the moment a view model or screen needs it, never stored.
     */
    private static final class AccountComponentImpl implements AccountComponent {
        private final AppComponent container;
        /**
         * The activity is read only when a ResetPasswordFragment is injected, for the Resources of
         * its error messages.
         */
        private final Activity activity;
        /**
         * One Smart Lock controller for the activity, shared by its view models, its screens and
         * the host, which hears what it reports; no Smart Lock is in the build.
         */
        private final CredentialsController credentialsController = new NoOpCredentialsController();
        /**
         * Each provider field is set in initialize() and never reassigned. The providers keep only
         * a reference back to this component and reach the container only when get() is called.
         */
        private Provider<AccountViewModel> accountViewModelProvider;
        private Provider<DeleteAccountViewModel> deleteAccountViewModelProvider;
        private Provider<DeleteAccountSuccessViewModel> deleteAccountSuccessViewModelProvider;
        private Provider<LoginViewModel> loginViewModelProvider;
        private Provider<AdaptiveLoginViewModel> adaptiveLoginViewModelProvider;
        private Provider<CreateAccountViewModel> createAccountViewModelProvider;
        private Provider<SmartLockViewModel> smartLockViewModelProvider;
        private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;
        private Provider<ResetPasswordViewModel> resetPasswordViewModelProvider;
        private Provider<ResetPasswordExpiredViewModel> resetPasswordExpiredViewModelProvider;
        private Provider<MfaViewModel> mfaViewModelProvider;
        private Provider<GuestRegistrationViewModel> guestRegistrationViewModelProvider;
        private Provider<AuthViewModel> authViewModelProvider;
        /**
         * Raw type, because the map holds providers of different view model types under Class
         * keys.
         */
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private AccountComponentImpl(final AppComponent container, final Activity activity) {
            this.container = container;
            this.activity = activity;
            // initialize() runs last, so the providers, which capture this, are created on a
            // component whose container and activity are already set.
            initialize();
        }

        /**
         * The order matters. The map reads each provider field as it is built, so a provider
         * assigned after the map would go in as null, and the factory provider wraps the finished
         * map.
         */
        private void initialize() {
            this.accountViewModelProvider = new AccountViewModelProvider(this);
            this.deleteAccountViewModelProvider = new DeleteAccountViewModelProvider(this);
            this.deleteAccountSuccessViewModelProvider = new DeleteAccountSuccessViewModelProvider();
            this.loginViewModelProvider = new LoginViewModelProvider(this);
            this.adaptiveLoginViewModelProvider = new AdaptiveLoginViewModelProvider(this);
            this.createAccountViewModelProvider = new CreateAccountViewModelProvider(this);
            this.smartLockViewModelProvider = new SmartLockViewModelProvider(this);
            this.forgotPasswordViewModelProvider = new ForgotPasswordViewModelProvider(this);
            this.resetPasswordViewModelProvider = new ResetPasswordViewModelProvider(this);
            this.resetPasswordExpiredViewModelProvider = new ResetPasswordExpiredViewModelProvider(this);
            this.mfaViewModelProvider = new MfaViewModelProvider(this);
            this.guestRegistrationViewModelProvider = new GuestRegistrationViewModelProvider(this);
            this.authViewModelProvider = new AuthViewModelProvider(this);
            // builder(13) sizes the map for the thirteen entries put below, and the raw Provider
            // casts fit each typed provider into the map's Object values. MapProviderFactory
            // yields a map of providers, not instances, so the factory can call get() and obtain a
            // new view model each time one is asked for.
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(13)
                    .put(AccountViewModel.class, (Provider) this.accountViewModelProvider)
                    .put(DeleteAccountViewModel.class, (Provider) this.deleteAccountViewModelProvider)
                    .put(DeleteAccountSuccessViewModel.class, (Provider) this.deleteAccountSuccessViewModelProvider)
                    .put(LoginViewModel.class, (Provider) this.loginViewModelProvider)
                    .put(AdaptiveLoginViewModel.class, (Provider) this.adaptiveLoginViewModelProvider)
                    .put(CreateAccountViewModel.class, (Provider) this.createAccountViewModelProvider)
                    .put(SmartLockViewModel.class, (Provider) this.smartLockViewModelProvider)
                    .put(ForgotPasswordViewModel.class, (Provider) this.forgotPasswordViewModelProvider)
                    .put(ResetPasswordViewModel.class, (Provider) this.resetPasswordViewModelProvider)
                    .put(ResetPasswordExpiredViewModel.class, (Provider) this.resetPasswordExpiredViewModelProvider)
                    .put(MfaViewModel.class, (Provider) this.mfaViewModelProvider)
                    .put(GuestRegistrationViewModel.class, (Provider) this.guestRegistrationViewModelProvider)
                    .put(AuthViewModel.class, (Provider) this.authViewModelProvider)
                    .build();
            // SingleCheck memoizes the factory with plain lazy initialization and no locking. The
            // first get() creates it, and every later inject on this component reuses that
            // factory.
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
        }

        /**
         * Each accessor below reads the container on every call. checkNotNullFromComponent throws
         * NullPointerException if the container returns null, so a missing dependency fails when a
         * view model or screen is created, not when the component is built.
         */
        private CoroutineContexts coroutineContexts() {
            return Preconditions.checkNotNullFromComponent(container.getCoroutineContexts());
        }

        private AppInfo appInfo() {
            // AppInfo comes from the container's getDeviceInfo(). The token client gets only its
            // package name, and the social providers client gets the whole object.
            return Preconditions.checkNotNullFromComponent(container.getDeviceInfo());
        }

        /**
         * The Retrofit comes from the container's getUserSession(). The token, social provider and
         * user preference services are created on it with its own base URL.
         */
        private Retrofit retrofit() {
            return Preconditions.checkNotNullFromComponent(container.getUserSession());
        }

        private AccountStore accountStore() {
            return Preconditions.checkNotNullFromComponent(container.getAccountStore());
        }

        private AppConfiguration appConfiguration() {
            // Read on each call; globalRetrofit() takes the global URL from its network URLs.
            return Preconditions.checkNotNullFromComponent(container.getAppConfiguration());
        }

        private Country country() {
            // The country feeds the global account client, the social providers client, the
            // adaptive login view model, the preference repository and every DeepLinkSchemes.
            return Preconditions.checkNotNullFromComponent(container.getCountry());
        }

        private CrashLogger crashLogger() {
            // The crash logger reaches the result mappers, the delete view model, the preference
            // repository, the marketing use case and the Play services checker.
            return Preconditions.checkNotNullFromComponent(container.getCrashLogger());
        }

        private Gson gson() {
            // Gson is used here only by the three result mappers in the global account client.
            return Preconditions.checkNotNullFromComponent(container.getJsonParser());
        }

        /**
         * Builds a new Retrofit on each call: newBuilder() copies the app's Retrofit and changes
         * only the base URL, to the configuration's global URL. Retrofit's builder throws
         * IllegalArgumentException for a base URL whose path does not end in a slash.
         */
        private Retrofit globalRetrofit() {
            return retrofit().newBuilder().baseUrl(appConfiguration().getNetworkUrls().getGlobalUrl()).build();
        }

        /**
         * globalRetrofit() is called twice, so the unauthenticated and the authenticated services
         * sit on two separate but equal Retrofit copies. The three result mappers each get the
         * crash logger and Gson, and the AuthenticationHandler wraps its own new token client.
         */
        private GlobalAccountClient globalAccountClient() {
            return new GlobalAccountClient(
                    globalRetrofit().create(GlobalUnauthenticatedAccountService.class),
                    globalRetrofit().create(GlobalAuthenticatedAccountService.class),
                    country(),
                    new AuthenticationHandler(authenticationServiceClient()),
                    new CreateAccountRequestMapper(),
                    coroutineContexts(),
                    new ForgotPasswordResultMapper(crashLogger(), gson()),
                    new ResetPasswordFlowResultMapper(crashLogger(), gson()),
                    new ChangePasswordResultMapper(crashLogger(), gson()));
        }

        /**
         * A new client on each call, built on the app's Retrofit rather than the global copy.
         * AccountViewModel, each AccountRepository and each AuthenticationHandler get separate
         * instances.
         */
        private AuthenticationServiceClient authenticationServiceClient() {
            return new AuthenticationServiceClient(
                    retrofit().create(AuthenticationService.class),
                    appInfo().getPackageName(),
                    "",
                    coroutineContexts());
        }

        /**
         * The social buttons' providers come from the tenant's providers endpoint, through the app's
         * Retrofit.
         */
        private AuthViewModel createAuthViewModel() {
            // Both tenant account services are created on the app's Retrofit. The Kong feature is
            // built from two checks, one on the container's feature factory and one on its feature
            // flag manager, each fetched now.
            return new AuthViewModel(new SocialProvidersClient(
                    retrofit().create(IntlAccountService.class),
                    retrofit().create(IntlAccountKongService.class),
                    new SocialProvidersWithKongFeature(
                            new SocialProvidersWithKongFeature.SocialProvidersWithKongJetfmFeature(Preconditions.checkNotNullFromComponent(container.getFeatureFactory())),
                            new SocialProvidersWithKongFeature.SocialProvidersWithKongProductionisedFeature(Preconditions.checkNotNullFromComponent(container.getFeatureFlagManager()))),
                    country(),
                    appInfo(),
                    coroutineContexts()));
        }

        private AccountViewModel createAccountViewModel() {
            // Needs only a token client and the container's account store, both fetched when the
            // view model is created.
            return new AccountViewModel(authenticationServiceClient(), accountStore());
        }

        private DeleteAccountViewModel createDeleteAccountViewModel() {
            // Deletion goes through a new global account client. The crash logger passed here
            // comes from the same container accessor as the ones inside the client's mappers.
            return new DeleteAccountViewModel(globalAccountClient(), accountStore(), crashLogger());
        }

        /**
         * No Smart Lock is in the build, so the login screen's credentials controller does nothing.
         */
        private LoginViewModel createLoginViewModel() {
            // credentialsController is this component's single instance, so the login view model,
            // the activity and the other screens hold the same object. Each call wraps the
            // container's event logger in a new AuthEventLogger.
            return new LoginViewModel(
                    credentialsController,
                    new AuthEventLogger(Preconditions.checkNotNullFromComponent(container.getEventLogger())),
                    new ConnectionResultValidator(),
                    new SmartLockHandler());
        }

        /**
         * The email is looked up on the country's account service, on the configuration's global URL.
         */
        private AdaptiveLoginViewModel createAdaptiveLoginViewModel() {
            // Uses its own fresh global Retrofit copy, so this lookup shares no Retrofit instance
            // with any GlobalAccountClient.
            return new AdaptiveLoginViewModel(globalRetrofit().create(GlobalAccountService.class), country());
        }

        private AccountRepository accountRepository() {
            // Each call creates a new GlobalAccountClient and a separate
            // AuthenticationServiceClient. The AuthenticationHandler inside the
            // GlobalAccountClient holds yet another token client, so one repository holds two
            // token clients.
            return new AccountRepository(globalAccountClient(), authenticationServiceClient(), accountStore());
        }

        /**
         * Marketing consent is saved through the app's Retrofit, like the other account calls.
         */
        private SetMarketingPreferencesUseCase setMarketingPreferencesUseCase() {
            // All three preference services are created on every call, whatever the country; the
            // country is passed in alongside them.
            final UserPreferenceRepository userPreferenceRepository = new UserPreferenceRepository(
                    retrofit().create(UkUserPreferenceService.class),
                    retrofit().create(IntlUserPreferenceService.class),
                    retrofit().create(CommunicationPreferencesService.class),
                    coroutineContexts(),
                    crashLogger(),
                    country());
            // The use case gets its own crash logger and coroutine contexts, in addition to the
            // ones already inside the repository.
            return new SetMarketingPreferencesUseCase(userPreferenceRepository, crashLogger(), coroutineContexts());
        }

        private CreateAccountViewModel createCreateAccountViewModel() {
            // The SmartLockHandler here is the one from app.createaccount.state, not the login
            // package's; both handlers are created with no arguments.
            return new CreateAccountViewModel(
                    accountRepository(),
                    credentialsController,
                    new AuthEventLogger(Preconditions.checkNotNullFromComponent(container.getEventLogger())),
                    new app.createaccount.state.SmartLockHandler(),
                    setMarketingPreferencesUseCase(),
                    new RegistrationMarketingConsentFeature(Preconditions.checkNotNullFromComponent(container.getFeatureFactory())));
        }

        /**
         * The MFA step's events are sent on the app's scope; no Smart Lock is in the build.
         */
        private MfaViewModel createMfaViewModel() {
            // Read once, so the component form tracker, the auth event logger and MfaTracker
            // itself all log through one event logger instance.
            final analytics.EventLogger eventLogger = Preconditions.checkNotNullFromComponent(container.getEventLogger());
            return new MfaViewModel(
                    accountRepository(),
                    credentialsController,
                    new MfaTracker(
                            eventLogger,
                            new app.quavovio.ComponentFormTracker(eventLogger),
                            new AuthEventLogger(eventLogger),
                            Preconditions.checkNotNullFromComponent(container.getAppScope()),
                            coroutineContexts()),
                    setMarketingPreferencesUseCase(),
                    new RegistrationMarketingConsentFeature(Preconditions.checkNotNullFromComponent(container.getFeatureFactory())));
        }

        private GuestRegistrationViewModel createGuestRegistrationViewModel() {
            // The guest login use case wraps a fresh AccountRepository; the result mapper takes no
            // dependencies.
            return new GuestRegistrationViewModel(
                    new GuestLoginUseCase(accountRepository()),
                    new AuthEventLogger(Preconditions.checkNotNullFromComponent(container.getEventLogger())),
                    new GuestResultMapper());
        }

        private ForgotPasswordViewModel createForgotPasswordViewModel() {
            // Reset requests go through a new global account client, and form events go through a
            // FormEventTracker on the container's event logger.
            return new ForgotPasswordViewModel(
                    globalAccountClient(),
                    new FormEventTracker(Preconditions.checkNotNullFromComponent(container.getEventLogger())));
        }

        /**
         * A changed password ends this device's session, if one is signed in; the screen's states
         * are tracked as a form.
         */
        private ResetPasswordViewModel createResetPasswordViewModel() {
            // The LogoutRepository and the AccountRepository both take the container's account
            // store, read through the same accessor. The auth state provider is fetched from the
            // container when the view model is created.
            return new ResetPasswordViewModel(
                    accountRepository(),
                    new LogoutRepository(accountStore(), coroutineContexts()),
                    new AuthStateTracker(new FormEventTracker(Preconditions.checkNotNullFromComponent(container.getEventLogger()))),
                    Preconditions.checkNotNullFromComponent(container.authStateProvider()));
        }

        private ResetPasswordExpiredViewModel createResetPasswordExpiredViewModel() {
            // Unlike the reset screen, this view model gets the global client directly, with no
            // repository, no logout repository and no auth state provider.
            return new ResetPasswordExpiredViewModel(
                    globalAccountClient(),
                    new AuthStateTracker(new FormEventTracker(Preconditions.checkNotNullFromComponent(container.getEventLogger()))));
        }

        @Override
        public void inject(final ResetPasswordExpiredFragment instance) {
            // Every inject method hands out the factory memoized by SingleCheck, so all screens of
            // one component share it.
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
        }

        /**
         * The new password follows the sign-up rule; no Smart Lock is in the build.
         */
        @Override
        public void inject(final ResetPasswordFragment instance) {
            // The Resources come from the builder's activity, not from the container.
            final android.content.res.Resources resources = activity.getResources();
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
            // Both messages are resolved from string resources at injection time, once for each
            // inject.
            instance.passwordValidation = new PasswordValidation(
                    new PasswordValidator(),
                    new PasswordValidation.ErrorMessages(
                            resources.getString(authorization.R.string.account_reset_password_error),
                            resources.getString(authorization.R.string.account_reset_password_confirm_error)));
            // This is the same credentials controller object that the activity and the view models
            // hold.
            instance.smartLock = credentialsController;
            instance.prefs = Preconditions.checkNotNullFromComponent(container.getAppPreferences());
            instance.resetBundleValidator = new ResetBundleValidator();
            instance.toaster = new ToastFactory();
        }

        @Override
        public void inject(final CreateAccountFragment instance) {
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
            instance.preferences = new ToastFactory();
            instance.intentFilterScheme = new DeepLinkSchemes(country());
            instance.passwordValidation = new PasswordValidator();
            instance.registrationFeature = new RegistrationFeature();
            // An email is valid only if the whole string matches Patterns.EMAIL_ADDRESS, since
            // matches() rejects a partial match. A name is valid when something is left after
            // trim(): "  " fails and " Ann " passes.
            instance.fieldsValidationsConfig = new FieldsValidationsConfig(
                    new EmailValidator(email -> Patterns.EMAIL_ADDRESS.matcher(email).matches()),
                    new NameValidator(name -> !name.trim().isEmpty()));
            // These three features are each built on the container's feature factory, which is
            // fetched anew for each one.
            instance.registrationMarketingConsentFeature = new RegistrationMarketingConsentFeature(Preconditions.checkNotNullFromComponent(container.getFeatureFactory()));
            instance.registrationSocialButtonsFeature = new RegistrationSocialButtonsFeature(Preconditions.checkNotNullFromComponent(container.getFeatureFactory()));
            instance.pointsFeature = new PointsFeature(Preconditions.checkNotNullFromComponent(container.getFeatureFactory()));
        }

        @Override
        public void inject(final LoginFragment instance) {
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
            instance.tracker = new AuthTracker();
            // GoogleApiAvailability.getInstance() returns the library's shared instance, and the
            // checker also gets the container's crash logger.
            instance.playServicesChecker = new GooglePlayServicesChecker(GoogleApiAvailability.getInstance(), crashLogger());
            // DeepLinkSchemes is built from the country here, as it is for the create account and
            // adaptive login screens.
            instance.intentFilterScheme = new DeepLinkSchemes(country());
            instance.toaster = new ToastFactory();
            instance.pointsFeature = new PointsFeature(Preconditions.checkNotNullFromComponent(container.getFeatureFactory()));
        }

        @Override
        public void inject(final AdaptiveLoginFragment instance) {
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
            instance.intentFilterScheme = new DeepLinkSchemes(country());
        }

        /**
         * The email submitted for a reset is kept as the app's last email.
         */
        @Override
        public void inject(final ForgotPasswordFragment instance) {
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
            // The tracker field takes the component's credentials controller, the same object the
            // activity holds.
            instance.tracker = credentialsController;
            instance.prefs = Preconditions.checkNotNullFromComponent(container.getAppPreferences());
            instance.configProvider = new ToastFactory();
        }

        @Override
        public void inject(final SocialButtonsFragment instance) {
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
        }

        @Override
        public void inject(final MfaFragment instance) {
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
        }

        @Override
        public void inject(final GuestRegistrationFragment instance) {
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
        }

        @Override
        public void inject(final AccountActivity instance) {
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
            // The activity gets the controller instance its view models and screens use, so they
            // all hold one object.
            instance.credentialsController = credentialsController;
        }

        @Override
        public void inject(final DeleteAccountFragment instance) {
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
        }

        /**
         * The picker reads the AppComponent's Resources.
         */
        @Override
        public void inject(final DeleteAccountSuccessFragment instance) {
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
            instance.variantStringPicker = new VariantStringPicker(Preconditions.checkNotNullFromComponent(container.getResources()));
        }

        /**
         * Each provider keeps only a reference back to the component, and get() calls the matching
         * create method, so every get() returns a new view model built from the container's
         * current values.
         */
        private static final class AuthViewModelProvider implements Provider<AuthViewModel> {
            private final AccountComponentImpl component;

            AuthViewModelProvider(final AccountComponentImpl component) {
                this.component = component;
            }

            @Override
            public AuthViewModel get() {
                return component.createAuthViewModel();
            }
        }

        private static final class AccountViewModelProvider implements Provider<AccountViewModel> {
            private final AccountComponentImpl component;

            AccountViewModelProvider(final AccountComponentImpl component) {
                this.component = component;
            }

            @Override
            public AccountViewModel get() {
                return component.createAccountViewModel();
            }
        }

        /**
         * Every get() builds a new GlobalAccountClient, with its two Retrofit copies, for the new
         * view model.
         */
        private static final class DeleteAccountViewModelProvider implements Provider<DeleteAccountViewModel> {
            private final AccountComponentImpl component;

            DeleteAccountViewModelProvider(final AccountComponentImpl component) {
                this.component = component;
            }

            @Override
            public DeleteAccountViewModel get() {
                return component.createDeleteAccountViewModel();
            }
        }

        /**
         * Every get() builds a new global account client and a new FormEventTracker.
         */
        private static final class ForgotPasswordViewModelProvider implements Provider<ForgotPasswordViewModel> {
            private final AccountComponentImpl component;

            ForgotPasswordViewModelProvider(final AccountComponentImpl component) {
                this.component = component;
            }

            @Override
            public ForgotPasswordViewModel get() {
                return component.createForgotPasswordViewModel();
            }
        }

        /**
         * Every get() fetches the account store and the auth state provider from the container
         * anew.
         */
        private static final class ResetPasswordViewModelProvider implements Provider<ResetPasswordViewModel> {
            private final AccountComponentImpl component;

            ResetPasswordViewModelProvider(final AccountComponentImpl component) {
                this.component = component;
            }

            @Override
            public ResetPasswordViewModel get() {
                return component.createResetPasswordViewModel();
            }
        }

        private static final class ResetPasswordExpiredViewModelProvider implements Provider<ResetPasswordExpiredViewModel> {
            private final AccountComponentImpl component;

            ResetPasswordExpiredViewModelProvider(final AccountComponentImpl component) {
                this.component = component;
            }

            @Override
            public ResetPasswordExpiredViewModel get() {
                return component.createResetPasswordExpiredViewModel();
            }
        }

        /**
         * Every get() builds a new repository, a new MfaTracker and a new marketing use case, each
         * with its own Retrofit services.
         */
        private static final class MfaViewModelProvider implements Provider<MfaViewModel> {
            private final AccountComponentImpl component;

            MfaViewModelProvider(final AccountComponentImpl component) {
                this.component = component;
            }

            @Override
            public MfaViewModel get() {
                return component.createMfaViewModel();
            }
        }

        private static final class GuestRegistrationViewModelProvider implements Provider<GuestRegistrationViewModel> {
            private final AccountComponentImpl component;

            GuestRegistrationViewModelProvider(final AccountComponentImpl component) {
                this.component = component;
            }

            @Override
            public GuestRegistrationViewModel get() {
                return component.createGuestRegistrationViewModel();
            }
        }

        /**
         * Every get() gives a new LoginViewModel that wraps the component's one credentials
         * controller.
         */
        private static final class LoginViewModelProvider implements Provider<LoginViewModel> {
            private final AccountComponentImpl component;

            LoginViewModelProvider(final AccountComponentImpl component) {
                this.component = component;
            }

            @Override
            public LoginViewModel get() {
                return component.createLoginViewModel();
            }
        }

        private static final class AdaptiveLoginViewModelProvider implements Provider<AdaptiveLoginViewModel> {
            private final AccountComponentImpl component;

            AdaptiveLoginViewModelProvider(final AccountComponentImpl component) {
                this.component = component;
            }

            @Override
            public AdaptiveLoginViewModel get() {
                return component.createAdaptiveLoginViewModel();
            }
        }

        /**
         * Every get() builds a fresh AccountRepository and a fresh preference repository for the
         * new view model.
         */
        private static final class CreateAccountViewModelProvider implements Provider<CreateAccountViewModel> {
            private final AccountComponentImpl component;

            CreateAccountViewModelProvider(final AccountComponentImpl component) {
                this.component = component;
            }

            @Override
            public CreateAccountViewModel get() {
                return component.createCreateAccountViewModel();
            }
        }

        /**
         * No Smart Lock is in the build, so its requests go to a controller that does nothing.
         */
        private static final class SmartLockViewModelProvider implements Provider<SmartLockViewModel> {
            private final AccountComponentImpl component;

            SmartLockViewModelProvider(final AccountComponentImpl component) {
                this.component = component;
            }

            @Override
            public SmartLockViewModel get() {
                // Reads the component's field directly, so every SmartLockViewModel wraps the same
                // controller as the screens.
                return new SmartLockViewModel(component.credentialsController);
            }
        }

        /**
         * Holds no reference to the component, because the view model takes no arguments.
         */
        private static final class DeleteAccountSuccessViewModelProvider implements Provider<DeleteAccountSuccessViewModel> {

            @Override
            public DeleteAccountSuccessViewModel get() {
                return new DeleteAccountSuccessViewModel();
            }
        }
    }
}
