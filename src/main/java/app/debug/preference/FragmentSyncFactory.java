/*
 * Supplies MainSettingsTabPreference instances built from the hosting fragment and a Navigator.
 * create stores both providers. Each get() queries the fragment provider, then the Navigator
 * provider, and constructs a new preference from the two values. newInstance performs the same
 * construction directly from values the caller already holds.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;
import app.navigation.Navigator;
import dagger.internal.Factory;

public final class FragmentSyncFactory implements Factory<MainSettingsTabPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  private final Provider<Navigator> serviceProvider;

  public FragmentSyncFactory(Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<Navigator> serviceProvider) {
    this.fragmentProvider = fragmentProvider;
    this.serviceProvider = serviceProvider;
  }

  public static FragmentSyncFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<Navigator> serviceProvider) {
    return new FragmentSyncFactory(fragmentProvider, serviceProvider);
  }

  public static MainSettingsTabPreference newInstance(PreferenceFragmentCompat fragment,
      Navigator service) {
    return new MainSettingsTabPreference(fragment, service);
  }

  @Override
  public MainSettingsTabPreference get() {
    return newInstance(fragmentProvider.get(), serviceProvider.get());
  }
}
