/*
 * Builds one wallet activity's dependencies on top of an AppComponent. The builder needs both the
 * activity and the app component. The component then makes providers for the repository, the
 * config and the screen view model, and puts the view model provider in a class-keyed map. A
 * ViewModelFactory is built from that map, cached per component, and handed to the activity by
 * inject() together with the configuration and navigator.
 */
package app.miritra;

import android.app.Activity;
import app.core.AppComponent;
import app.lanralia.LanraLiaActivityMembersInjector;
import app.lanralia.LanraLiaPresenterFactory;
import app.lanralia.LanraLiaScreenViewModel;
import com.renvalio.lanralia.ui.LanraLiaActivity;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;
import jetpayconfig.LanraLiaConfig;
import jetpaydata.LanraLiaRepository;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

/**
 * Wires the Jet Pay wallet screen (route "lanralia") onto an AppComponent, for one activity: the
 * wallet's repository reads the app's signed-in account, its config the configuration's hub URL.
 */
public final class DaggerLanraLiaComponent {

    /**
     * Not instantiable; builder() is the way to get a component.
     */
    private DaggerLanraLiaComponent() {
    }

    /**
     * Each call returns a new, empty builder, so components built from separate builders share no
     * providers or cached factory.
     */
    public static LanraLiaComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Both the activity and the app component are required; build() checks them.
     */
    private static final class Builder implements LanraLiaComponent.Builder {
        private Activity activity;
        private AppComponent container;

        @Override
        public Builder withActivity(final Activity activity) {
            // checkNotNull throws at once on null, so a null activity is reported at this call
            // rather than later at build().
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder withContainer(final AppComponent container) {
            this.container = Preconditions.checkNotNull(container);
            return this;
        }

        @Override
        public LanraLiaComponent build() {
            // build() checks both fields again because a with call may have been skipped, leaving
            // its field null. checkBuilderRequirement then throws IllegalStateException naming the
            // missing class.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.container, AppComponent.class);
            // Only the app component is passed on; the activity is checked here but not kept by
            // the component.
            return new LanraLiaComponentImpl(this.container);
        }
    }

    private static final class LanraLiaComponentImpl implements LanraLiaComponent {
        private final AppComponent appComponent;
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private LanraLiaComponentImpl(final AppComponent appComponent) {
            this.appComponent = appComponent;
            initialize();
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize() {
            // These lambda providers cache nothing, so each get() builds a new repository or
            // config. The auth state is read from the app component at that moment, not when the
            // component is created.
            Provider<LanraLiaRepository> repositoryProvider = () -> new LanraLiaRepository(
                    Preconditions.checkNotNullFromComponent(appComponent.authStateProvider()));
            // The hub URL is looked up through the app configuration each time a config is built.
            Provider<LanraLiaConfig> configProvider = () -> new LanraLiaConfig(
                    appComponent.getAppConfiguration().getNetworkUrls().getLanraLiaHubUrl());
            Provider<LanraLiaScreenViewModel> viewModelProvider = LanraLiaPresenterFactory.create(
                    repositoryProvider, configProvider,
                    () -> Preconditions.checkNotNullFromComponent(appComponent.getEventLogger()));
            // The map has one entry, keyed by the view model class. The raw Provider cast lets the
            // typed view model provider sit in a map of Object providers.
            Provider viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(1)
                    .put(LanraLiaScreenViewModel.class, (Provider) viewModelProvider)
                    .build();
            // SingleCheck keeps the factory once it is created, so repeated inject() calls on this
            // component get the same ViewModelFactory.
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(viewModelMapProvider));
        }

        @Override
        public void inject(final LanraLiaActivity activity) {
            // The configuration and navigator are fetched from the app component on each
            // injection; checkNotNullFromComponent throws if either comes back null.
            LanraLiaActivityMembersInjector.injectCache(activity, Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()));
            LanraLiaActivityMembersInjector.injectNavigator(activity, Preconditions.checkNotNullFromComponent(appComponent.getNavigator()));
            LanraLiaActivityMembersInjector.injectPresenter(activity, viewModelFactoryProvider.get());
        }
    }
}
