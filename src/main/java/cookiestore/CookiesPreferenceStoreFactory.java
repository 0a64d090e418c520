/*
 * Dagger factory for CookiesPreferenceStore. On each get() it pulls its four inputs from providers
 * and passes them to the constructor in the same order. No value is held between calls, so every
 * get() returns a new store built with whatever Country the provider returns at that moment.
 */
package cookiestore;

import android.content.SharedPreferences;

import app.config.Country;
import app.coroutines.CoroutineContexts;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * The two SharedPreferences providers are positional: the app preferences first, the default
 * preferences second.
 */
public final class CookiesPreferenceStoreFactory implements Factory<CookiesPreferenceStore> {
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Has the same type as preferencesProvider, so the compiler cannot catch the two being swapped.
   * A swap would make the store write to the default preferences and fall back to the app ones.
   */
  private final Provider<SharedPreferences> defaultPreferencesProvider;

  private final Provider<CoroutineContexts> coroutineContextsProvider;

  private final Provider<Country> countryProvider;

  public CookiesPreferenceStoreFactory(final Provider<SharedPreferences> preferencesProvider,
      final Provider<SharedPreferences> defaultPreferencesProvider,
      final Provider<CoroutineContexts> coroutineContextsProvider,
      final Provider<Country> countryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.defaultPreferencesProvider = defaultPreferencesProvider;
    this.coroutineContextsProvider = coroutineContextsProvider;
    this.countryProvider = countryProvider;
  }

  public static CookiesPreferenceStoreFactory create(
      final Provider<SharedPreferences> preferencesProvider,
      final Provider<SharedPreferences> defaultPreferencesProvider,
      final Provider<CoroutineContexts> coroutineContextsProvider,
      final Provider<Country> countryProvider) {
    return new CookiesPreferenceStoreFactory(preferencesProvider, defaultPreferencesProvider, coroutineContextsProvider, countryProvider);
  }

  public static CookiesPreferenceStore newInstance(final SharedPreferences preferences,
      final SharedPreferences defaultPreferences, final CoroutineContexts coroutineContexts,
      final Country country) {
    return new CookiesPreferenceStore(preferences, defaultPreferences, coroutineContexts, country);
  }

  @Override
  public CookiesPreferenceStore get() {
    // Each of the four providers is called exactly once per get().
    return newInstance(preferencesProvider.get(), defaultPreferencesProvider.get(), coroutineContextsProvider.get(), countryProvider.get());
  }
}
