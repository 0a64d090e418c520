/*
 * Builds the settings tab's injector from an AppComponent and an activity, and fills the injected
 * fields of the tab's activity and fragment. Both targets get a ViewModelFactory that is backed by
 * a map from view-model class to provider, and each provider resolves its whole dependency graph
 * from the AppComponent when it is asked. The fragment also gets the app navigator and a settings
 * navigator that is built anew for each injection. Both builder setters must be called before
 * build(), and initialize() runs inside the constructor before any inject call is made.
 */
package settings.di;

import androidx.appcompat.app.AppCompatActivity;

import com.renvalio.bottomnavigation.settings.ui.MainSettingsActivity;
import com.renvalio.bottomnavigation.settings.ui.MainSettingsFragment;

import app.browser.LaunchInDefaultBrowser;
import app.config.Country;
import app.core.AppComponent;
import app.featureflags.AlcoholSelfExclusionFeature;
import app.featureflags.BraneNexFeature;
import app.featureflags.DataConsentFeature;
import app.featureflags.FeatureFlag;
import app.featureflags.GooglePlacesSearchFeature;
import app.featureflags.LanguageSelectorFeature;
import app.featureflags.LanraliaFeature;
import app.featureflags.RewardsFeature;
import app.legal.CookiesPolicyUrls;
import app.legal.CorporateOrderingUrls;
import app.legal.CourierSignupUrls;
import app.legal.ImprintUrlProvider;
import app.legal.LegalUrlProvider;
import app.legal.PrivacyUrlProvider;
import app.legal.TermsUrlProvider;
import app.navigation.bottom.ActivityFinisher;
import app.navigation.bottom.BottomNavigationViewModel;
import app.settings.main.MainSettingsFeatures;
import app.settings.main.MainSettingsItem;
import app.util.CountryFlagProvider;
import auth.logout.LogoutRepository;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;
import location.search.migration.GetMostRecentSearchUseCase;
import mainsettings.MainSettingsNavigator;
import mainsettings.MainSettingsViewModel;
import mobileservices.MobileServicesChecker;
import mobileservices.MobileServicesCheckerFactory;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

/**
 * Wires the settings tab onto an AppComponent supplied at build time: the tab's view model (its
 * entries from MainSettingsItemFactory) and the bottom navigation bar's. Both view models are
 * created on each get(). The decompiled DaggerSettingsComponent wires the account, Jet Pay and
 * rewards sections of another version of the tab, whose classes are not in the tree.
 */
public final class DaggerMainSettingsComponent {

    private DaggerMainSettingsComponent() {
    }

    /**
     * Each call returns an independent builder, so the components built from different builders
     * share no state.
     */
    public static SettingsComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Both the activity and the app component are required; build() checks them.
     */
    private static final class Builder implements SettingsComponent.Builder {
        private AppCompatActivity activity;
        private AppComponent appComponent;

        @Override
        public Builder activity(final AppCompatActivity activity) {
            // A null argument throws here at the setter, not later at build(). Calling a setter
            // twice keeps the last value.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public SettingsComponent build() {
            // If a setter was never called, its field is still null and this check throws, naming
            // the missing type.
            Preconditions.checkBuilderRequirement(this.activity, AppCompatActivity.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new SettingsComponentImpl(this.appComponent, this.activity);
        }
    }

    private static final class SettingsComponentImpl implements SettingsComponent {
        private final AppComponent appComponent;
        private final AppCompatActivity activity;
        /**
         * These fields are assigned in initialize(), because the map provider needs both
         * view-model providers to exist and the factory provider needs the map.
         */
        private Provider<MainSettingsViewModel> mainSettingsViewModelProvider;
        private Provider<BottomNavigationViewModel> bottomNavigationViewModelProvider;
        /**
         * This is a raw Provider. It yields the map from view-model class to provider that
         * MapProviderFactory builds below.
         */
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private SettingsComponentImpl(final AppComponent appComponent, final AppCompatActivity activity) {
            this.appComponent = appComponent;
            this.activity = activity;
            // This runs last, after both fields are set. The providers it creates read
            // appComponent and activity only inside get().
            initialize();
        }

        private void initialize() {
            // These providers keep a reference to this component and put off all work until get(),
            // so initialize() creates no view model.
            this.mainSettingsViewModelProvider = new MainSettingsViewModelProvider(this);
            this.bottomNavigationViewModelProvider = new BottomNavigationViewModelProvider(this);
            // The view-model factory finds its provider in this map by class. A class with no
            // entry here has no provider in this component.
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(2)
                    .put(MainSettingsViewModel.class, (Provider) this.mainSettingsViewModelProvider)
                    .put(BottomNavigationViewModel.class, (Provider) this.bottomNavigationViewModelProvider)
                    .build();
            // SingleCheck keeps the first factory it creates, so every inject() on this component
            // gets the same ViewModelFactory instance.
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
        }

        /**
         * Each feature takes a new one.
         */
        private FeatureFlag.FeatureFactory featureFactory() {
            // checkNotNullFromComponent throws if the app component returns null, so a missing
            // binding fails here, where it is first used.
            return Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory());
        }

        private FeatureFlag featureFlag(final feature.flags2.FeatureFlag flag) {
            // The remote key is the flag's key with "feature_" in front. A flag with key "x" is
            // created as "feature_x".
            return featureFactory().createFeature(flag, "feature_" + flag.getKey());
        }

        private MobileServicesChecker mobileServicesChecker() {
            // A new checker is made on every call. braneNexFeature alone makes two of them, one
            // for each store feature.
            return MobileServicesCheckerFactory.newInstance(appComponent.getApplication(), appComponent.getDeviceInfo(), appComponent.getDebugPreferences());
        }

        private BraneNexFeature braneNexFeature() {
            // Each store-specific feature gets its own featureFactory() and checker. The app
            // flavor is passed in next to them.
            return new BraneNexFeature(featureFactory(),
                    new BraneNexFeature.HuaweiFeature(featureFactory(), mobileServicesChecker()),
                    new BraneNexFeature.PlayStoreFeature(featureFactory(), mobileServicesChecker()),
                    appComponent.getAppFlavor());
        }

        private MainSettingsFeatures mainSettingsFeatures() {
            // The arguments are positional and must match the MainSettingsFeatures constructor in
            // order: eight flags built by featureFlag() and five feature objects, thirteen in all.
            return new MainSettingsFeatures(
                    featureFlag(feature.flags2.FeatureFlag.ACCOUNT_DETAILS),
                    featureFlag(feature.flags2.FeatureFlag.SETTINGS_ACCOUNT_CREDIT_SCREEN),
                    featureFlag(feature.flags2.FeatureFlag.SETTINGS_UI_CHANGE_PASSWORD),
                    featureFlag(feature.flags2.FeatureFlag.ADDRESS_BOOK),
                    new AlcoholSelfExclusionFeature(featureFactory()),
                    featureFlag(feature.flags2.FeatureFlag.NOTIFICATION_PREFERENCES),
                    new LanraliaFeature(featureFactory()),
                    featureFlag(feature.flags2.FeatureFlag.FEEDBACK),
                    new DataConsentFeature(featureFactory()),
                    braneNexFeature(),
                    new LanguageSelectorFeature(featureFactory()),
                    featureFlag(feature.flags2.FeatureFlag.COURIER_SIGNUP),
                    featureFlag(feature.flags2.FeatureFlag.CORPORATE_ORDERING));
        }

        private MainSettingsItem.MainSettingsItemFactory mainSettingsItemFactory() {
            // The internal check is a lambda, so the config provider is fetched and isInternal()
            // is read each time the factory calls it, not once here.
            return new MainSettingsItem.MainSettingsItemFactory(
                    Preconditions.checkNotNullFromComponent(appComponent.getConfigProvider()),
                    mainSettingsFeatures(),
                    new CountryFlagProvider(appComponent.getCountry()),
                    () -> Preconditions.checkNotNullFromComponent(appComponent.getConfigProvider()).isInternal(),
                    mobileServicesChecker());
        }

        private MainSettingsViewModel createMainSettingsViewModel() {
            // The account store is fetched twice, once for the view model and once for the
            // LogoutRepository it builds. Both receive what getAccountStore() returns.
            return new MainSettingsViewModel(mainSettingsItemFactory(),
                    Preconditions.checkNotNullFromComponent(appComponent.authStateProvider()),
                    Preconditions.checkNotNullFromComponent(appComponent.getAccountStore()),
                    new LogoutRepository(Preconditions.checkNotNullFromComponent(appComponent.getAccountStore()),
                            Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts())),
                    Preconditions.checkNotNullFromComponent(appComponent.getAppVersion()),
                    Preconditions.checkNotNullFromComponent(appComponent.getCountry()));
        }

        private BottomNavigationViewModel createBottomNavigationViewModel() {
            // ActivityFinisher is made directly with no dependencies, while the recent-search use
            // case wraps the app's recent search store.
            return new BottomNavigationViewModel(
                    Preconditions.checkNotNullFromComponent(appComponent.getNavigator()),
                    new ActivityFinisher(),
                    new GetMostRecentSearchUseCase(Preconditions.checkNotNullFromComponent(appComponent.getRecentSearchStore())),
                    new RewardsFeature(featureFactory()),
                    new GooglePlacesSearchFeature(featureFactory()));
        }

        /**
         * A new navigator for each injection, bound to the activity this component was built with;
         * the links are those of the app's country, as the legal screens resolve them.
         */
        private MainSettingsNavigator mainSettingsNavigator() {
            // The country is read once and passed to all six URL providers, so no two legal links
            // can be built for different countries.
            final Country country = Preconditions.checkNotNullFromComponent(appComponent.getCountry());
            return new MainSettingsNavigator(activity,
                    new LegalUrlProvider(
                            Preconditions.checkNotNullFromComponent(appComponent.getEnvironment()),
                            Preconditions.checkNotNullFromComponent(appComponent.getLocaleSource()),
                            new ImprintUrlProvider(country),
                            new TermsUrlProvider(country),
                            new PrivacyUrlProvider(country),
                            new CookiesPolicyUrls(country),
                            new CorporateOrderingUrls(country),
                            new CourierSignupUrls(country)),
                    new LaunchInDefaultBrowser());
        }

        @Override
        public void inject(final MainSettingsActivity instance) {
            // The activity receives only the cached factory.
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
        }

        @Override
        public void inject(final MainSettingsFragment instance) {
            // This is the same factory instance the activity received.
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
            instance.navigator = Preconditions.checkNotNullFromComponent(appComponent.getNavigator());
            instance.settingsNavigator = mainSettingsNavigator();
        }

        /**
         * This class holds the component instead of its dependencies, so each get() builds a fresh
         * MainSettingsViewModel with everything it needs.
         */
        private static final class MainSettingsViewModelProvider implements Provider<MainSettingsViewModel> {
            private final SettingsComponentImpl component;

            MainSettingsViewModelProvider(final SettingsComponentImpl component) {
                this.component = component;
            }

            @Override
            public MainSettingsViewModel get() {
                return component.createMainSettingsViewModel();
            }
        }

        /**
         * Like the provider above, each get() builds a fresh BottomNavigationViewModel through the
         * component.
         */
        private static final class BottomNavigationViewModelProvider implements Provider<BottomNavigationViewModel> {
            private final SettingsComponentImpl component;

            BottomNavigationViewModelProvider(final SettingsComponentImpl component) {
                this.component = component;
            }

            @Override
            public BottomNavigationViewModel get() {
                return component.createBottomNavigationViewModel();
            }
        }
    }
}
