/*
 * Creates CountrySwitchViewModel instances for Dagger from three providers: the destination args,
 * the current country and the supported-country config. get() reads all three providers at call
 * time and builds a new view model. create() builds the factory itself, and newInstance() lets
 * callers that already hold the three values skip the providers.
 */
package dialogs;

import app.config.Country;
import com.renvalio.navigation.destinations.branenex.SwitchCountryDestination;
import dalvetro.config.SupportedInternalBraneNexConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CountrySwitchViewModelFactory implements Factory<CountrySwitchViewModel> {
  private final Provider<SwitchCountryDestination.Args> argsProvider;

  private final Provider<Country> currentCountryProvider;

  private final Provider<SupportedInternalBraneNexConfig> supportedCountriesProvider;

  public CountrySwitchViewModelFactory(final Provider<SwitchCountryDestination.Args> argsProvider,
      final Provider<Country> currentCountryProvider,
      final Provider<SupportedInternalBraneNexConfig> supportedCountriesProvider) {
    this.argsProvider = argsProvider;
    this.currentCountryProvider = currentCountryProvider;
    this.supportedCountriesProvider = supportedCountriesProvider;
  }

  public static CountrySwitchViewModelFactory create(
      final Provider<SwitchCountryDestination.Args> argsProvider,
      final Provider<Country> currentCountryProvider,
      final Provider<SupportedInternalBraneNexConfig> supportedCountriesProvider) {
    return new CountrySwitchViewModelFactory(argsProvider, currentCountryProvider, supportedCountriesProvider);
  }

  /**
   * No providers are involved here; the arguments go straight to the constructor in the same
   * order.
   */
  public static CountrySwitchViewModel newInstance(final SwitchCountryDestination.Args args,
      final Country currentCountry, final SupportedInternalBraneNexConfig supportedCountries) {
    return new CountrySwitchViewModel(args, currentCountry, supportedCountries);
  }

  @Override
  public CountrySwitchViewModel get() {
    // Every call reads each provider again and returns a new view model, so this factory keeps no
    // instance of its own.
    return newInstance(argsProvider.get(), currentCountryProvider.get(), supportedCountriesProvider.get());
  }
}
