/*
 * Supplies DeeplinksTesterPreference instances from a fragment provider and a Navigator provider.
 * create stores both providers. Each get() queries the fragment first and then the Navigator, and
 * builds a new preference from the two values. newInstance accepts the same two values directly
 * when no providers are involved.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;
import app.navigation.Navigator;
import dagger.internal.Factory;

public final class FragmentDataFactory implements Factory<DeeplinksTesterPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  private final Provider<Navigator> serviceProvider;

  public FragmentDataFactory(Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<Navigator> serviceProvider) {
    this.fragmentProvider = fragmentProvider;
    this.serviceProvider = serviceProvider;
  }

  public static FragmentDataFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<Navigator> serviceProvider) {
    return new FragmentDataFactory(fragmentProvider, serviceProvider);
  }

  public static DeeplinksTesterPreference newInstance(PreferenceFragmentCompat fragment,
      Navigator service) {
    return new DeeplinksTesterPreference(fragment, service);
  }

  @Override
  public DeeplinksTesterPreference get() {
    return newInstance(fragmentProvider.get(), serviceProvider.get());
  }
}
