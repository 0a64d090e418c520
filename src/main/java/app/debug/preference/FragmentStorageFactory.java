package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import ms0.a_2;
import app.navigation.Navigator;
import xp0.e_2;

/**
 * Builds a new UnsupportedPreference on each get() from a fragment and a Navigator.
 */
public final class FragmentStorageFactory implements e_2<UnsupportedPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  private final a_2<Navigator> serviceProvider;

  public FragmentStorageFactory(a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<Navigator> serviceProvider) {
    this.fragmentProvider = fragmentProvider;
    this.serviceProvider = serviceProvider;
  }

  public static FragmentStorageFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<Navigator> serviceProvider) {
    return new FragmentStorageFactory(fragmentProvider, serviceProvider);
  }

  /**
   * Static so callers already holding both objects can build the preference without this factory.
   */
  public static UnsupportedPreference newInstance(PreferenceFragmentCompat fragment,
      Navigator service) {
    return new UnsupportedPreference(fragment, service);
  }

  @Override
  public UnsupportedPreference get() {
    return newInstance(fragmentProvider.get(), serviceProvider.get());
  }
}
