/*
 * Builds the component for the feature flags screen from an AppComponent. The builder must be
 * given that component before build. Injection sets the fragment's flag preference factory from
 * the country and flag values the AppComponent provides.
 */
package component;

import com.renvalio.configuration.flags.feature.FeatureFlagFragment;

import app.config.Country;
import app.core.AppComponent;
import app.flags.FlagValuesFactory;
import dagger.internal.Preconditions;
import feature.flags2.FeatureFlagPreferences;
import feature.flags2.FlagValues;

/**
 * Wires the feature flags screen onto an AppComponent supplied at build time: the flag
 * preferences are built from the app's country and the flag values bundled with the app.
 */
public final class DaggerFeatureFlagComponent {

    /**
     * Not to be instantiated; callers start from builder().
     */
    private DaggerFeatureFlagComponent() {
    }

    public static FeatureFlagComponent.Builder builder() {
        return new Builder();
    }

    /**
     * The app component is required; build() checks it.
     */
    private static final class Builder implements FeatureFlagComponent.Builder {
        private AppComponent appComponent;

        @Override
        public Builder appComponent(final AppComponent appComponent) {
            // Null is rejected here, at the call, rather than later in build.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public FeatureFlagComponent build() {
            // Throws IllegalStateException when appComponent was never given.
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new FeatureFlagComponentImpl(this.appComponent);
        }
    }

    private static final class FeatureFlagComponentImpl implements FeatureFlagComponent {
        private final AppComponent appComponent;

        private FeatureFlagComponentImpl(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        private Country country() {
            // Throws if the AppComponent returns null for the country.
            return Preconditions.checkNotNullFromComponent(appComponent.getCountry());
        }

        private FlagValues flagValues() {
            // Reads the flag values again on every call, from the app resources and the bundled
            // raw features file.
            return FlagValuesFactory.INSTANCE.create(
                    Preconditions.checkNotNullFromComponent(appComponent.getResources()),
                    app.resources.R.raw.features);
        }

        @Override
        public void inject(final FeatureFlagFragment instance) {
            // Every inject makes a new FeatureFlagPreferences; nothing is cached between
            // fragments.
            instance.flagPreferenceFactory = new FeatureFlagPreferences(country(), flagValues());
        }
    }
}
