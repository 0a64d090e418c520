/*
 * Builds the help screen's component: builder() collects an AppComponent and an Activity, build()
 * checks that both were set and creates HelpComponentImpl, and inject(HelpFragment) sets the
 * fragment's navigator, intent creator and version use case. Each inject call builds a new
 * HelpCentreIntentCreator and a new VersionInfoUseCase, along with the UI-test config the use case
 * takes.
 */
package com.renvalio.help;

import android.app.Activity;
import android.app.Application;

import app.components.AppComponentConfig;
import app.config.EnvironmentResolver;
import app.core.AppComponent;
import app.coroutines.CoroutineContexts;
import app.navigation.Navigator;
import app.util.VersionInfoUseCase;
import dagger.internal.Preconditions;
import helpcentre.HelpCentreIntentCreator;

/**
 * Wires the help screen onto an AppComponent supplied at build time. HelpFragment's three fields
 * are filled on inject from the values of the AppComponent, read through it each time.
 */
public final class DaggerHelpComponent {

    /**
     * Private, so instances come only from builder().
     */
    private DaggerHelpComponent() {
    }

    public static HelpComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Both the container and the activity are required; build() checks them.
     */
    private static final class Builder implements HelpComponent.Builder {
        private AppComponent container;
        private Activity activity;

        @Override
        public Builder activity(final Activity activity) {
            // checkNotNull throws at once on a null argument; a setter that is never called is
            // caught later by build().
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder container(final AppComponent container) {
            this.container = Preconditions.checkNotNull(container);
            return this;
        }

        @Override
        public HelpComponent build() {
            // The activity is checked before the container, so when both are missing the error
            // names Activity.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.container, AppComponent.class);
            return new HelpComponentImpl(this.container, this.activity);
        }
    }

    private static final class HelpComponentImpl implements HelpComponent {
        private final AppComponent container;
        private final Activity activity;

        private HelpComponentImpl(final AppComponent container, final Activity activity) {
            this.container = container;
            this.activity = activity;
        }

        private Application application() {
            // checkNotNullFromComponent throws if the container hands back null, so a missing
            // binding fails during inject and not later inside the fragment.
            return Preconditions.checkNotNullFromComponent(container.getApplication());
        }

        private CoroutineContexts coroutineContexts() {
            return Preconditions.checkNotNullFromComponent(container.getCoroutineContexts());
        }

        private EnvironmentResolver environmentResolver() {
            return Preconditions.checkNotNullFromComponent(container.getEnvironmentResolver());
        }

        /**
         * The fixed version text is asked for by the UI-test start.
         */
        private AppComponentConfig appComponentConfig() {
            // isUITest is read once when this config is built, and the lambda returns that
            // captured value; a config built by a later call reads the flag again.
            final boolean isUITest = Preconditions.checkNotNullFromComponent(container.getConfigComponent()).isUITest();
            return () -> isUITest;
        }

        private VersionInfoUseCase versionInfoUseCase() {
            // Each call makes a new use case from the application, coroutine contexts, environment
            // resolver and the UI-test config above.
            return new VersionInfoUseCase(application(), coroutineContexts(), environmentResolver(), appComponentConfig());
        }

        @Override
        public void inject(final HelpFragment helpFragment) {
            helpFragment.setNavigator(Preconditions.checkNotNullFromComponent(container.getNavigator()));
            helpFragment.setHelpCentreIntentCreator(new HelpCentreIntentCreator());
            helpFragment.setGetVersionCodeUseCase(versionInfoUseCase());
        }
    }
}
