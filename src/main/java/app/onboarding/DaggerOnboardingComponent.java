/*
 * Builds the onboarding activity's object graph on top of an AppComponent and an Activity given to
 * its builder. After the builder checks both, the component creates one provider per page view
 * model and gathers them in a map keyed by view model class. It then builds a ViewModelFactory
 * from that map and keeps it after its first creation. inject() hands the activity that factory
 * together with the navigator and country, which are fetched from the AppComponent at each call.
 */
package app.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.renvalio.onboarding.ui.ConstructOnboardingContentGraph;
import com.renvalio.onboarding.ui.OnboardingActivity;
import com.renvalio.onboarding.ui.OnboardingViewModel;

import analytics.EventLogger;
import analytics.OptionalTrackingManager;
import app.config.Country;
import app.consent2.ConsentScreenTracker;
import app.core.AppComponent;
import app.coroutines.ApplicationScope;
import app.coroutines.CoroutineContexts;
import app.crashreport.CrashLogger;
import app.location.AndroidLocationWrapper;
import app.location.permission.LocationActivityResultHelper;
import app.location.permission.LocationErrorHandler;
import app.location.permission.LocationPermissionFlowProvider;
import app.locationlogging.LocationLogger;
import app.navigation.Navigator;
import app.quavovio.ComponentFormTracker;
import app.settings.AppSettingsDispatcher;
import consent.cookies.AllCookiesConsentUseCase;
import consent.cookies.RequiredCookiesConsentUseCase;
import cookiestore.CookiesPreferenceStore;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;
import onboarding.consent.ConsentViewModel;
import onboarding.migration.LtkwyMigrationViewModel;
import onboarding.migration.MigrationEventTracker;
import onboarding.tracking.WelcomeScreenTracker;
import preferences.AppPreferences;
import tracking.DefaultEventTracker;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;
import welcome.WelcomeViewModel;

/**
 * Wires the onboarding screen's objects onto an AppComponent supplied at build time. The four view
 * models of the onboarding pages are created on each get() from the values of the AppComponent,
 * which are read through it every time.
 */
public final class DaggerOnboardingComponent {

    private DaggerOnboardingComponent() {
    }

    /**
     * Each call returns a fresh builder with nothing set, so no two components share a builder's
     * state unless the caller reuses one.
     */
    public static OnboardingComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Both the container and the activity are required; build() checks them.
     */
    private static final class Builder implements OnboardingComponent.Builder {
        private AppComponent container;
        private Activity activity;

        @Override
        public Builder setContainer(final AppComponent container) {
            // Preconditions.checkNotNull throws a NullPointerException at once on a null
            // container, so the failure shows up at this call rather than at build().
            this.container = Preconditions.checkNotNull(container);
            return this;
        }

        @Override
        public Builder setActivity(final Activity activity) {
            // A null activity fails here the same way; the activity is later passed into the
            // content graph of every OnboardingViewModel this component makes.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public OnboardingComponent build() {
            // checkBuilderRequirement throws an IllegalStateException when a setter was never
            // called; the container is checked first, so with both missing the error names
            // AppComponent.
            Preconditions.checkBuilderRequirement(this.container, AppComponent.class);
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            // Every build() makes a new component with its own providers and its own factory, even
            // when called twice on the same builder.
            return new OnboardingComponentImpl(this.container, this.activity);
        }
    }

    private static final class OnboardingComponentImpl implements OnboardingComponent {
        /**
         * Both references are final and assigned before initialize(), so the providers created
         * there, which hold this component, find them set whenever get() is called later.
         */
        private final AppComponent container;
        private final Activity activity;
        private Provider<OnboardingViewModel> onboardingViewModelProvider;
        private Provider<WelcomeViewModel> welcomeViewModelProvider;
        private Provider<ConsentViewModel> consentViewModelProvider;
        private Provider<LtkwyMigrationViewModel> ltkwyMigrationViewModelProvider;
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private OnboardingComponentImpl(final AppComponent container, final Activity activity) {
            this.container = container;
            this.activity = activity;
            initialize();
        }

        /**
         * The map has one entry per page view model; a new page needs another put and a larger
         * capacity.
         */
        private void initialize() {
            // Each provider keeps only a back reference to this component; the map and the factory
            // below reach the create methods through these providers.
            this.onboardingViewModelProvider = new OnboardingViewModelProvider(this);
            this.welcomeViewModelProvider = new WelcomeViewModelProvider(this);
            this.consentViewModelProvider = new ConsentViewModelProvider(this);
            this.ltkwyMigrationViewModelProvider = new LtkwyMigrationViewModelProvider(this);
            // The raw casts let each typed provider go into a map whose values are
            // Provider<Object>; the key of each entry is the class of the view model its provider
            // creates.
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(4)
                    .put(OnboardingViewModel.class, (Provider) this.onboardingViewModelProvider)
                    .put(WelcomeViewModel.class, (Provider) this.welcomeViewModelProvider)
                    .put(ConsentViewModel.class, (Provider) this.consentViewModelProvider)
                    .put(LtkwyMigrationViewModel.class, (Provider) this.ltkwyMigrationViewModelProvider)
                    .build();
            // SingleCheck keeps the first ViewModelFactory it gets, so every inject() on this
            // component hands out the same factory, while the view models behind the map are still
            // made by their providers.
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
        }

        /**
         * checkNotNullFromComponent throws a NullPointerException if the AppComponent returns
         * null; nothing is cached, so every accessor call asks the container again.
         */
        private Context context() {
            return Preconditions.checkNotNullFromComponent(container.getContext());
        }

        /**
         * Called twice while building one consent view model, once for the store and once for the
         * tracker, each time reading the container anew.
         */
        private CoroutineContexts coroutineContexts() {
            return Preconditions.checkNotNullFromComponent(container.getCoroutineContexts());
        }

        private EventLogger eventLogger() {
            return Preconditions.checkNotNullFromComponent(container.getEventLogger());
        }

        private AppPreferences appPreferences() {
            return Preconditions.checkNotNullFromComponent(container.getAppPreferences());
        }

        private CrashLogger crashLogger() {
            return Preconditions.checkNotNullFromComponent(container.getCrashLogger());
        }

        private OptionalTrackingManager optionalTrackingManager() {
            return Preconditions.checkNotNullFromComponent(container.getOptionalTrackingManager());
        }

        private DefaultEventTracker defaultEventTracker() {
            return Preconditions.checkNotNullFromComponent(container.getDefaultEventTracker());
        }

        private Country country() {
            return Preconditions.checkNotNullFromComponent(container.getCountry());
        }

        private SharedPreferences prefs() {
            return Preconditions.checkNotNullFromComponent(container.getPrefs());
        }

        private SharedPreferences defaultPrefs() {
            return Preconditions.checkNotNullFromComponent(container.getDefaultPrefs());
        }

        private Navigator navigator() {
            return Preconditions.checkNotNullFromComponent(container.getNavigator());
        }

        /**
         * Each call builds a new helper with its own AndroidLocationWrapper over the container's
         * context; ApplicationScope.INSTANCE is the single instance of a Kotlin object and is the
         * same for every helper.
         */
        private LocationActivityResultHelper createLocationActivityResultHelper() {
            return new LocationActivityResultHelper(
                    appPreferences(),
                    new AndroidLocationWrapper(context(), new LocationLogger()),
                    new AppSettingsDispatcher(),
                    coroutineContexts(),
                    ApplicationScope.INSTANCE);
        }

        private OnboardingViewModel createOnboardingViewModel() {
            // Only this view model receives the activity, through its content graph; the location
            // helper it gets is new for each view model.
            return new OnboardingViewModel(
                    new ConstructOnboardingContentGraph(activity),
                    new LocationErrorHandler(),
                    new LocationPermissionFlowProvider(),
                    createLocationActivityResultHelper());
        }

        private WelcomeViewModel createWelcomeViewModel() {
            return new WelcomeViewModel(new WelcomeScreenTracker(eventLogger(), coroutineContexts()));
        }

        /**
         * Both cookie use cases share one store; its two SharedPreferences are passed by position,
         * getPrefs() first and getDefaultPrefs() second, as in the splash component.
         */
        private ConsentViewModel createConsentViewModel() {
            // The store is local to this call, so each consent view model gets a store of its own,
            // shared only by its two use cases.
            final CookiesPreferenceStore store = new CookiesPreferenceStore(prefs(), defaultPrefs(), coroutineContexts(), country());
            return new ConsentViewModel(
                    new AllCookiesConsentUseCase(store),
                    new RequiredCookiesConsentUseCase(store),
                    crashLogger(),
                    new ConsentScreenTracker(eventLogger(), defaultEventTracker(), coroutineContexts()),
                    optionalTrackingManager());
        }

        private LtkwyMigrationViewModel createLtkwyMigrationViewModel() {
            // The migration view model and both its trackers are new on each call; only the values
            // read from the AppComponent, such as the event logger, can be the same across calls.
            return new LtkwyMigrationViewModel(
                    new MigrationEventTracker(new ComponentFormTracker(eventLogger())),
                    appPreferences());
        }

        @Override
        public void inject(final OnboardingActivity instance) {
            // The factory is the kept one, while the navigator and country are fetched from the
            // AppComponent on every inject() call; injecting the same activity twice just
            // overwrites the three fields.
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
            instance.navigator = navigator();
            instance.country = country();
        }

        /**
         * A static nested class that holds the component explicitly, so it keeps nothing beyond
         * that one reference.
         */
        private static final class OnboardingViewModelProvider implements Provider<OnboardingViewModel> {
            private final OnboardingComponentImpl component;

            OnboardingViewModelProvider(final OnboardingComponentImpl component) {
                this.component = component;
            }

            @Override
            public OnboardingViewModel get() {
                // Delegating keeps all construction in the component; the provider adds no caching
                // or checks of its own.
                return component.createOnboardingViewModel();
            }
        }

        private static final class WelcomeViewModelProvider implements Provider<WelcomeViewModel> {
            private final OnboardingComponentImpl component;

            WelcomeViewModelProvider(final OnboardingComponentImpl component) {
                this.component = component;
            }

            @Override
            public WelcomeViewModel get() {
                return component.createWelcomeViewModel();
            }
        }

        private static final class ConsentViewModelProvider implements Provider<ConsentViewModel> {
            private final OnboardingComponentImpl component;

            ConsentViewModelProvider(final OnboardingComponentImpl component) {
                this.component = component;
            }

            @Override
            public ConsentViewModel get() {
                // Each get() here also creates a new CookiesPreferenceStore, because
                // createConsentViewModel builds one per view model.
                return component.createConsentViewModel();
            }
        }

        private static final class LtkwyMigrationViewModelProvider implements Provider<LtkwyMigrationViewModel> {
            private final OnboardingComponentImpl component;

            LtkwyMigrationViewModelProvider(final OnboardingComponentImpl component) {
                this.component = component;
            }

            @Override
            public LtkwyMigrationViewModel get() {
                return component.createLtkwyMigrationViewModel();
            }
        }
    }
}
