/*
 * Assembles the redirect screen's dependencies. The builder takes the app component as the
 * container, plus the activity; build() checks both and passes only the container on. inject()
 * gives NavigationRedirectActivity the app's Navigator and a ViewModelFactory. That factory's
 * one-entry map points RedirectScreenViewModel.class at a method reference, so each request builds
 * a new view model. Each one gets a new GetRedirectEvent over the recent-search store, the Google
 * Places feature and the app's coroutine contexts.
 */
package navigation;

import android.app.Activity;

import app.core.AppComponent;
import app.featureflags.GooglePlacesSearchFeature;
import app.redirect.RedirectScreenViewModel;
import com.renvalio.navigation.redirect.GetRedirectEvent;
import com.renvalio.navigation.redirect.NavigationRedirectActivity;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;
import location.search.migration.GetMostRecentSearchUseCase;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

/**
 * The redirect screen's component, in the form Dagger generates: the app component and the
 * activity go in through the builder; the screen's one view model reads the most recent search.
 */
public final class RedirectInjectorFactory {

    private RedirectInjectorFactory() {
    }

    /**
     * A new builder per call; separate calls share no state.
     */
    public static RedirectInjector.Builder builder() {
        return new Builder();
    }

    private static final class Builder implements RedirectInjector.Builder {
        private AppComponent container;
        private Activity activity;

        @Override
        public Builder withContainer(final AppComponent container) {
            // Throws NullPointerException immediately for a null container, and the same holds for
            // withActivity below.
            this.container = Preconditions.checkNotNull(container);
            return this;
        }

        @Override
        public Builder withActivity(final Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public RedirectInjector build() {
            // Throws IllegalStateException naming AppComponent or Activity when a setter was
            // skipped; the setters can run in either order.
            Preconditions.checkBuilderRequirement(this.container, AppComponent.class);
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new RedirectInjectorImpl(this.container);
        }
    }

    private static final class RedirectInjectorImpl implements RedirectInjector {
        private final AppComponent container;
        private Provider<RedirectScreenViewModel> redirectScreenViewModelProvider;
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private RedirectInjectorImpl(final AppComponent container) {
            this.container = container;
            initialize();
        }

        private void initialize() {
            // A method reference serves as the Provider, so nothing is built until the map entry
            // is asked for, and each get() builds afresh.
            this.redirectScreenViewModelProvider = this::createRedirectScreenViewModel;
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(1)
                    .put(RedirectScreenViewModel.class, (Provider) this.redirectScreenViewModelProvider)
                    .build();
            // SingleCheck returns the first factory on every later get(), so repeated injects on
            // one component share it.
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
        }

        private RedirectScreenViewModel createRedirectScreenViewModel() {
            // The three app services are read on each call; the first one that is null makes
            // checkNotNullFromComponent throw NullPointerException, so no view model comes out
            // with a null dependency.
            return new RedirectScreenViewModel(
                    new GetRedirectEvent(
                            new GetMostRecentSearchUseCase(Preconditions.checkNotNullFromComponent(container.getRecentSearchStore())),
                            new GooglePlacesSearchFeature(Preconditions.checkNotNullFromComponent(container.getFeatureFactory())),
                            Preconditions.checkNotNullFromComponent(container.getCoroutineContexts())));
        }

        @Override
        public void inject(final NavigationRedirectActivity instance) {
            // The navigator comes straight from the app component on every inject and is not
            // cached here; the factory comes from the single-check provider.
            instance.navigator = Preconditions.checkNotNullFromComponent(container.getNavigator());
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
        }
    }
}
