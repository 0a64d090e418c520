/*
 * Supplies GetCookiesPreferenceUseCase through ConsentModule.provideDataConsentManager, feeding it
 * the DataConsentFeature, the CookiesPreferenceRepository and a ConsentValidityChecker. The module
 * is stored directly. The three inputs are resolved from providers on each get() and passed to the
 * static provide(), which null-checks the result.
 */
package app.di;

import app.dataconsent.ConsentValidityChecker;
import app.featureflags.DataConsentFeature;
import consent.cookies.GetCookiesPreferenceUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;
import repository.CookiesPreferenceRepository;

public final class LocationStoreFactory implements Factory<GetCookiesPreferenceUseCase> {
  /**
   * Supplies the CookiesPreferenceRepository, which provide() names dataConsentCache; it is the
   * second argument.
   */
  private final Provider<CookiesPreferenceRepository> cache;

  private final ConsentModule module;

  /**
   * Supplies the DataConsentFeature, the first argument to the module.
   */
  private final Provider<DataConsentFeature> store;

  /**
   * Supplies the ConsentValidityChecker, the last argument to the module.
   */
  private final Provider<ConsentValidityChecker> settings;

  public LocationStoreFactory(ConsentModule module, Provider<DataConsentFeature> store, Provider<CookiesPreferenceRepository> cache, Provider<ConsentValidityChecker> settings) {
    this.module = module;
    this.store = store;
    this.cache = cache;
    this.settings = settings;
  }

  public static LocationStoreFactory create(ConsentModule module, Provider<DataConsentFeature> store, Provider<CookiesPreferenceRepository> cache, Provider<ConsentValidityChecker> settings) {
    return new LocationStoreFactory(module, store, cache, settings);
  }

  public static GetCookiesPreferenceUseCase provide(ConsentModule module, DataConsentFeature dataConsentFeature, CookiesPreferenceRepository dataConsentCache, ConsentValidityChecker consentValidityChecker) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDataConsentManager(dataConsentFeature, dataConsentCache, consentValidityChecker));
  }

  @Override
  public GetCookiesPreferenceUseCase get() {
    return provide(this.module, this.store.get(), this.cache.get(), this.settings.get());
  }
}
