/*
 * Builds the reviews injection graph on top of an AppComponent. builder() returns a Builder that
 * must receive the AppComponent before build(), and the component reads every dependency from it
 * on demand. Nothing is cached: each inject call constructs fresh presenters, feature wrappers, a
 * new reviews service and a new repository behind the view model factory. A null from an
 * AppComponent getter fails at once through checkNotNullFromComponent instead of reaching the
 * activity.
 */
package app.reviews.di;

import app.browser.LaunchInDefaultBrowser;
import app.browser.ReportProblemUrlGenerator;
import app.config.AppConfiguration;
import app.core.AppComponent;
import app.featureflags.MenuDsaContentReportFeature;
import app.featureflags.MenuRestaurantReviewsLimitFeature;
import app.reviews.ReviewCountPresenter;
import app.reviews.ReviewDeclarationPresenter;
import app.reviews.repository.RestaurantRepository;
import app.reviews.viewmodel.RestaurantViewModelFactory;
import app.reviews3.ReviewsModule;
import com.renvalio.reviews.network.api.ReviewsService;
import com.renvalio.reviews.ui.ReviewsActivity;
import com.renvalio.reviews.ui.ReviewsDeepLinkActivity;
import dagger.internal.Preconditions;
import variants.VariantStringPicker;

/**
 * Wires the reviews screens onto an AppComponent supplied at build time. The reviews service is
 * ReviewsModule's, on the app's Retrofit with the reviews base URL.
 */
public final class DaggerReviewsComponent {

    /**
     * Private, so the class is reached only through builder().
     */
    private DaggerReviewsComponent() {
    }

    public static ReviewsComponent.ReviewsComponentBuilder builder() {
        return new Builder();
    }

    private static final class Builder implements ReviewsComponent.ReviewsComponentBuilder {
        private AppComponent appComponent;

        @Override
        public Builder setAppComponent(final AppComponent appComponent) {
            // A null AppComponent is rejected here, when it is set.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public ReviewsComponent build() {
            // Calling build() without setAppComponent throws instead of producing a component with
            // no parent.
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new ReviewsComponentImpl(this.appComponent);
        }
    }

    private static final class ReviewsComponentImpl implements ReviewsComponent {
        /**
         * The only state; every provision method below reads from it.
         */
        private final AppComponent appComponent;

        private ReviewsComponentImpl(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        private AppConfiguration appConfiguration() {
            // Called afresh by each provider that needs it, so the configuration is read again on
            // each call rather than held.
            return Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration());
        }

        private ReviewsService reviewsService() {
            // Builds a new service on each call; restaurantViewModelFactory calls this once per
            // factory.
            return ReviewsModule.INSTANCE.provideReviewsService(
                    Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()), appConfiguration());
        }

        private RestaurantViewModelFactory restaurantViewModelFactory() {
            // The repository gets the service, the country (sent lowercased with each reviews
            // request) and ReviewsModule's executor for its page loads.
            return new RestaurantViewModelFactory(new RestaurantRepository(
                    reviewsService(),
                    Preconditions.checkNotNullFromComponent(appComponent.getCountry()),
                    ReviewsModule.INSTANCE.provideExecutor()));
        }

        /** The review report form is a page of the country's website. */
        private ReportProblemUrlGenerator reportProblemUrlGenerator() {
            // This is plain concatenation, so the base URL needs a trailing slash for
            // report-review to be a separate path segment.
            return new ReportProblemUrlGenerator(appConfiguration().getNetworkUrls().getBaseUrl() + "report-review");
        }

        @Override
        public void injectReviewsActivity(final ReviewsActivity reviewsActivity) {
            // Each injection builds its own factory, so two activities do not share a repository.
            reviewsActivity.setViewModelFactory(restaurantViewModelFactory());
            reviewsActivity.setEventLogger(Preconditions.checkNotNullFromComponent(appComponent.getEventLogger()));
            reviewsActivity.setCrashLogger(Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger()));
            reviewsActivity.setReviewsDeclarationBinder(
                    new ReviewDeclarationPresenter(Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagManager())));
            reviewsActivity.setVariantStringPicker(
                    new VariantStringPicker(Preconditions.checkNotNullFromComponent(appComponent.getResources())));
            reviewsActivity.setCountryCode(Preconditions.checkNotNullFromComponent(appComponent.getCountry()));
            reviewsActivity.setNavigator(Preconditions.checkNotNullFromComponent(appComponent.getNavigator()));
            reviewsActivity.setAppLocaleManager(Preconditions.checkNotNullFromComponent(appComponent.getLocaleSource()));
            reviewsActivity.setReportProblemUrlGenerator(reportProblemUrlGenerator());
            reviewsActivity.setReviewsCountBinder(new ReviewCountPresenter());
            // Both feature wrappers are built on the same feature factory from AppComponent.
            reviewsActivity.setMenuRestaurantReviewsLimitFeature(
                    new MenuRestaurantReviewsLimitFeature(Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory())));
            reviewsActivity.setMenuDsaContentReportFeature(
                    new MenuDsaContentReportFeature(Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory())));
            reviewsActivity.setLaunchInDefaultBrowser(new LaunchInDefaultBrowser());
        }

        @Override
        public void injectReviewsDeepLinkActivity(final ReviewsDeepLinkActivity reviewsActivity) {
            // Only the navigator is set here; none of the reviews dependencies are built for this
            // activity.
            reviewsActivity.setNavigator(Preconditions.checkNotNullFromComponent(appComponent.getNavigator()));
        }
    }
}
