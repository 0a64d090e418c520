package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import ms0.a_2;
import app.navigation.Navigator;
import xp0.e_2;

/**
 * Builds a new MainSettingsTabPreference on each get() from a fragment and a Navigator.
 */
public final class FragmentSyncFactory implements e_2<MainSettingsTabPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  private final a_2<Navigator> serviceProvider;

  public FragmentSyncFactory(a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<Navigator> serviceProvider) {
    this.fragmentProvider = fragmentProvider;
    this.serviceProvider = serviceProvider;
  }

  public static FragmentSyncFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<Navigator> serviceProvider) {
    return new FragmentSyncFactory(fragmentProvider, serviceProvider);
  }

  /**
   * Static so callers already holding both objects can build the preference without this factory.
   */
  public static MainSettingsTabPreference newInstance(PreferenceFragmentCompat fragment,
      Navigator service) {
    return new MainSettingsTabPreference(fragment, service);
  }

  @Override
  public MainSettingsTabPreference get() {
    return newInstance(fragmentProvider.get(), serviceProvider.get());
  }
}
