/*
 * Builds CountryCheck objects for dependency injection. The constructor keeps four providers, and
 * get() asks each one for a current value and hands the four to newInstance, which calls
 * CountryCheck's constructor. create makes the factory from the same providers, and newInstance
 * can be called directly when the four values are already at hand.
 */
package splashroute;

import app.config.Country;
import app.featureflags.BraneNexFeature;
import app.splash.route.CountryCheck;
import dalvetro.config.SupportedInternalBraneNexConfig;
import location.search.migration.GetMostRecentSearchUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CartCheckFactory implements Factory<CountryCheck> {
  /**
   * The four provider fields are read only in get(), so no dependency is resolved until a
   * CountryCheck is asked for.
   */
  private final Provider<Country> countryProvider;

  private final Provider<SupportedInternalBraneNexConfig> supportedCountriesProvider;

  private final Provider<BraneNexFeature> braneNexFeatureProvider;

  private final Provider<GetMostRecentSearchUseCase> getMostRecentSearchUseCaseProvider;

  public CartCheckFactory(final Provider<Country> countryProvider,
      final Provider<SupportedInternalBraneNexConfig> supportedCountriesProvider,
      final Provider<BraneNexFeature> braneNexFeatureProvider,
      final Provider<GetMostRecentSearchUseCase> getMostRecentSearchUseCaseProvider) {
    this.countryProvider = countryProvider;
    this.supportedCountriesProvider = supportedCountriesProvider;
    this.braneNexFeatureProvider = braneNexFeatureProvider;
    this.getMostRecentSearchUseCaseProvider = getMostRecentSearchUseCaseProvider;
  }

  public static CartCheckFactory create(final Provider<Country> countryProvider,
      final Provider<SupportedInternalBraneNexConfig> supportedCountriesProvider,
      final Provider<BraneNexFeature> braneNexFeatureProvider,
      final Provider<GetMostRecentSearchUseCase> getMostRecentSearchUseCaseProvider) {
    return new CartCheckFactory(countryProvider, supportedCountriesProvider, braneNexFeatureProvider, getMostRecentSearchUseCaseProvider);
  }

  public static CountryCheck newInstance(final Country country,
      final SupportedInternalBraneNexConfig supportedCountries,
      final BraneNexFeature braneNexFeature,
      final GetMostRecentSearchUseCase getMostRecentSearchUseCase) {
    return new CountryCheck(country, supportedCountries, braneNexFeature, getMostRecentSearchUseCase);
  }

  @Override
  public CountryCheck get() {
    // Each call resolves all four providers again and builds a new CountryCheck. Java evaluates
    // the arguments left to right, so the country is fetched first.
    return newInstance(countryProvider.get(), supportedCountriesProvider.get(), braneNexFeatureProvider.get(), getMostRecentSearchUseCaseProvider.get());
  }
}
