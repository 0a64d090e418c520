/*
 * Builds RecentSearchCheck objects from a GetMostRecentSearchUseCase and a
 * GooglePlacesSearchFeature, both supplied through providers and resolved only when get() is
 * called.
 */
package splashroute;

import app.featureflags.GooglePlacesSearchFeature;
import app.splash.route.RecentSearchCheck;
import location.search.migration.GetMostRecentSearchUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RecentSearchCheckFactory implements Factory<RecentSearchCheck> {
  private final Provider<GetMostRecentSearchUseCase> getMostRecentSearchUseCaseProvider;

  private final Provider<GooglePlacesSearchFeature> googlePlacesSearchFeatureProvider;

  public RecentSearchCheckFactory(final Provider<GetMostRecentSearchUseCase> getMostRecentSearchUseCaseProvider,
      final Provider<GooglePlacesSearchFeature> googlePlacesSearchFeatureProvider) {
    this.getMostRecentSearchUseCaseProvider = getMostRecentSearchUseCaseProvider;
    this.googlePlacesSearchFeatureProvider = googlePlacesSearchFeatureProvider;
  }

  /**
   * The static form of the constructor; it stores the same two providers and resolves neither.
   */
  public static RecentSearchCheckFactory create(final Provider<GetMostRecentSearchUseCase> getMostRecentSearchUseCaseProvider,
      final Provider<GooglePlacesSearchFeature> googlePlacesSearchFeatureProvider) {
    return new RecentSearchCheckFactory(getMostRecentSearchUseCaseProvider, googlePlacesSearchFeatureProvider);
  }

  /**
   * Builds directly from values that are already resolved; get() uses it, and so can callers that
   * hold both values.
   */
  public static RecentSearchCheck newInstance(final GetMostRecentSearchUseCase getMostRecentSearchUseCase,
      final GooglePlacesSearchFeature googlePlacesSearchFeature) {
    return new RecentSearchCheck(getMostRecentSearchUseCase, googlePlacesSearchFeature);
  }

  @Override
  public RecentSearchCheck get() {
    // Every call resolves both providers again and returns a new RecentSearchCheck.
    return newInstance(getMostRecentSearchUseCaseProvider.get(), googlePlacesSearchFeatureProvider.get());
  }
}
