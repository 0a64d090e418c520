package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import app.locale2.LocaleSource;
import ms0.a_2;
import app.navigation.Navigator;
import xp0.e_2;

/**
 * Builds a new LanguagePreference on each get() from a fragment, a Navigator and a LocaleSource.
 */
public final class FragmentServicesFactory implements e_2<LanguagePreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  private final a_2<Navigator> serviceProvider;

  private final a_2<LocaleSource> localeSourceProvider;

  public FragmentServicesFactory(a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<Navigator> serviceProvider,
      a_2<LocaleSource> localeSourceProvider) {
    this.fragmentProvider = fragmentProvider;
    this.serviceProvider = serviceProvider;
    this.localeSourceProvider = localeSourceProvider;
  }

  public static FragmentServicesFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<Navigator> serviceProvider,
      a_2<LocaleSource> localeSourceProvider) {
    return new FragmentServicesFactory(fragmentProvider, serviceProvider, localeSourceProvider);
  }

  /**
   * Static so code already holding all three objects can build the preference directly. The
   * argument order matches the LanguagePreference constructor.
   */
  public static LanguagePreference newInstance(PreferenceFragmentCompat fragment,
      Navigator service, LocaleSource localeSource) {
    return new LanguagePreference(fragment, service, localeSource);
  }

  @Override
  public LanguagePreference get() {
    // Fetches run fragment, then Navigator, then LocaleSource.
    return newInstance(fragmentProvider.get(), serviceProvider.get(), localeSourceProvider.get());
  }
}
