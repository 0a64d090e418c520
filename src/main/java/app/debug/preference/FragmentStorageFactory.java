/*
 * Supplies UnsupportedPreference instances from a fragment provider and a Navigator provider.
 * create stores both providers. Each get() queries the fragment first and then the Navigator, and
 * constructs a new preference from them. newInstance does the construction alone, from values
 * already in hand.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;
import app.navigation.Navigator;
import dagger.internal.Factory;

public final class FragmentStorageFactory implements Factory<UnsupportedPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  private final Provider<Navigator> serviceProvider;

  public FragmentStorageFactory(Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<Navigator> serviceProvider) {
    this.fragmentProvider = fragmentProvider;
    this.serviceProvider = serviceProvider;
  }

  public static FragmentStorageFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<Navigator> serviceProvider) {
    return new FragmentStorageFactory(fragmentProvider, serviceProvider);
  }

  public static UnsupportedPreference newInstance(PreferenceFragmentCompat fragment,
      Navigator service) {
    return new UnsupportedPreference(fragment, service);
  }

  @Override
  public UnsupportedPreference get() {
    return newInstance(fragmentProvider.get(), serviceProvider.get());
  }
}
