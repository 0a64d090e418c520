/*
 * Builds the legal screens' component: builder() hands out a Builder, whose activity() and
 * appComponent() setters reject null, and build() refuses to finish until both were set, then
 * creates LegalComponentImpl. The two inject methods fill their activity's fields from private
 * factory methods, which pull the event logger, country, environment, locale source and feature
 * factory from the AppComponent on every call. No result is cached, so two injections, or two
 * factory calls in one injection, give separate instances.
 */
package p30;

import android.app.Activity;

import com.renvalio.legal.ui.LegalActivity;
import com.renvalio.legal.ui.LegalItemActivity;

import analytics.EventLogger;
import app.config.Country;
import app.core.AppComponent;
import app.legal.CookiesPolicyUrls;
import app.legal.CorporateOrderingUrls;
import app.legal.CourierSignupUrls;
import app.legal.ImprintUrlProvider;
import app.legal.LegalUrlProvider;
import app.legal.PrivacyUrlProvider;
import app.legal.TermsUrlProvider;
import dagger.internal.Preconditions;
import legal.LegalItemResolver;
import legal.LegalItemsBuilder;
import legalfeatures.OmnibusLegalFeature;
import legalfeatures.ShowEulaFeature;
import strategies.CookiesPolicyStrategy;
import strategies.EulaStrategy;
import strategies.OmnibusLegalStrategy;
import strategies.PrivacyPolicyStrategy;
import strategies.TermsAndConditionsStrategy;
import t30.LegalItemTracker;
import t30.LegalTracker;

/**
 * Wires the legal screens' objects onto an AppComponent supplied at build time; the activity is
 * held for the screens' own objects. Everything is created on each injection from the values of
 * the AppComponent.
 */
public final class DaggerLegalComponent {

    /**
     * Not instantiable; components are made only through builder().
     */
    private DaggerLegalComponent() {
    }

    public static LegalComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Both the activity and the app component are required; build() checks them.
     */
    private static final class Builder implements LegalComponent.Builder {
        private Activity activity;
        private AppComponent appComponent;

        @Override
        public Builder activity(final Activity activity) {
            // Preconditions.checkNotNull throws a NullPointerException at once on a null activity,
            // so the builder never stores one.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public LegalComponent build() {
            // checkBuilderRequirement throws an IllegalStateException naming the missing class
            // when its setter was never called, so LegalComponentImpl always gets both values.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new LegalComponentImpl(this.appComponent, this.activity);
        }
    }

    private static final class LegalComponentImpl implements LegalComponent {
        private final AppComponent appComponent;
        private final Activity activity;

        private LegalComponentImpl(final AppComponent appComponent, final Activity activity) {
            this.appComponent = appComponent;
            this.activity = activity;
        }

        private EventLogger eventLogger() {
            // checkNotNullFromComponent throws if the AppComponent provides null. The logger is
            // fetched again on each call rather than kept.
            return Preconditions.checkNotNullFromComponent(appComponent.getEventLogger());
        }

        private Country country() {
            return Preconditions.checkNotNullFromComponent(appComponent.getCountry());
        }

        private LegalUrlProvider legalUrlProvider() {
            // The country is read once and handed to all six url helpers, so they all see the same
            // value.
            final Country country = country();
            return new LegalUrlProvider(
                    Preconditions.checkNotNullFromComponent(appComponent.getEnvironment()),
                    Preconditions.checkNotNullFromComponent(appComponent.getLocaleSource()),
                    new ImprintUrlProvider(country),
                    new TermsUrlProvider(country),
                    new PrivacyUrlProvider(country),
                    new CookiesPolicyUrls(country),
                    new CorporateOrderingUrls(country),
                    new CourierSignupUrls(country));
        }

        /**
         * All five strategies share one url provider.
         */
        private LegalItemResolver legalItemResolver() {
            final LegalUrlProvider legalUrlProvider = legalUrlProvider();
            return new LegalItemResolver(
                    new TermsAndConditionsStrategy(legalUrlProvider),
                    new PrivacyPolicyStrategy(legalUrlProvider),
                    new CookiesPolicyStrategy(legalUrlProvider),
                    new EulaStrategy(legalUrlProvider),
                    new OmnibusLegalStrategy(legalUrlProvider));
        }

        private LegalItemsBuilder legalItemsBuilder() {
            // getFeatureFactory() is asked twice, once for each feature, and each result is
            // null-checked on its own.
            return new LegalItemsBuilder(
                    activity,
                    new LegalTracker(eventLogger()),
                    new OmnibusLegalFeature(Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory())),
                    new ShowEulaFeature(Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory())));
        }

        @Override
        public void inject(final LegalActivity instance) {
            // This tracker is a separate instance from the LegalTracker built inside
            // legalItemsBuilder(), so one injection creates two trackers over the same logger.
            instance.legalTracker = new LegalTracker(eventLogger());
            instance.legalScreenContent = legalItemsBuilder();
        }

        @Override
        public void inject(final LegalItemActivity instance) {
            // Each injection gets a new resolver with its own url provider and five new
            // strategies.
            instance.legalItemStrategyMapper = legalItemResolver();
            instance.tracker = new LegalItemTracker(eventLogger());
        }
    }
}
