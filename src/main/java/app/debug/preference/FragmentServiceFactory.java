/*
 * Supplies RecommendedPreference instances built from the hosting fragment and a Navigator. create
 * stores both providers. Each get() queries the fragment provider and then the Navigator provider,
 * and constructs a new preference from the results. newInstance takes the two values directly for
 * callers that already hold them.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;
import app.navigation.Navigator;
import dagger.internal.Factory;

public final class FragmentServiceFactory implements Factory<RecommendedPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  private final Provider<Navigator> serviceProvider;

  public FragmentServiceFactory(Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<Navigator> serviceProvider) {
    this.fragmentProvider = fragmentProvider;
    this.serviceProvider = serviceProvider;
  }

  public static FragmentServiceFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<Navigator> serviceProvider) {
    return new FragmentServiceFactory(fragmentProvider, serviceProvider);
  }

  public static RecommendedPreference newInstance(PreferenceFragmentCompat fragment,
      Navigator service) {
    return new RecommendedPreference(fragment, service);
  }

  @Override
  public RecommendedPreference get() {
    return newInstance(fragmentProvider.get(), serviceProvider.get());
  }
}
