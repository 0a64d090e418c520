package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import ms0.a_2;
import app.navigation.Navigator;
import xp0.e_2;

/**
 * Builds a new DeeplinksTesterPreference on each get() from a fragment and a Navigator.
 */
public final class FragmentDataFactory implements e_2<DeeplinksTesterPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  private final a_2<Navigator> serviceProvider;

  public FragmentDataFactory(a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<Navigator> serviceProvider) {
    this.fragmentProvider = fragmentProvider;
    this.serviceProvider = serviceProvider;
  }

  public static FragmentDataFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<Navigator> serviceProvider) {
    return new FragmentDataFactory(fragmentProvider, serviceProvider);
  }

  /**
   * Static so callers already holding both objects can build the preference without this factory.
   */
  public static DeeplinksTesterPreference newInstance(PreferenceFragmentCompat fragment,
      Navigator service) {
    return new DeeplinksTesterPreference(fragment, service);
  }

  @Override
  public DeeplinksTesterPreference get() {
    return newInstance(fragmentProvider.get(), serviceProvider.get());
  }
}
