/*
 * Supplies LanguagePreference instances that need the hosting fragment, a Navigator and a
 * LocaleSource. create captures the three providers. Each get() asks them for values in that order
 * and passes the values unchanged to the constructor. newInstance performs only the construction
 * step, from values the caller supplies.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import app.locale2.LocaleSource;
import javax.inject.Provider;
import app.navigation.Navigator;
import dagger.internal.Factory;

public final class FragmentServicesFactory implements Factory<LanguagePreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  private final Provider<Navigator> serviceProvider;

  private final Provider<LocaleSource> localeSourceProvider;

  public FragmentServicesFactory(Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<Navigator> serviceProvider,
      Provider<LocaleSource> localeSourceProvider) {
    this.fragmentProvider = fragmentProvider;
    this.serviceProvider = serviceProvider;
    this.localeSourceProvider = localeSourceProvider;
  }

  public static FragmentServicesFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<Navigator> serviceProvider,
      Provider<LocaleSource> localeSourceProvider) {
    return new FragmentServicesFactory(fragmentProvider, serviceProvider, localeSourceProvider);
  }

  public static LanguagePreference newInstance(PreferenceFragmentCompat fragment,
      Navigator service, LocaleSource localeSource) {
    return new LanguagePreference(fragment, service, localeSource);
  }

  @Override
  public LanguagePreference get() {
    // No value is reused between calls, so every get() produces a separate preference. A provider
    // that throws stops construction before any later provider is queried.
    return newInstance(fragmentProvider.get(), serviceProvider.get(), localeSourceProvider.get());
  }
}
