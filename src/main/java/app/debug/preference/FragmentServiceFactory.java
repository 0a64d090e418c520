package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import ms0.a_2;
import app.navigation.Navigator;
import xp0.e_2;

/**
 * Builds a new RecommendedPreference on each get() from a fragment and a Navigator.
 */
public final class FragmentServiceFactory implements e_2<RecommendedPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  private final a_2<Navigator> serviceProvider;

  public FragmentServiceFactory(a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<Navigator> serviceProvider) {
    this.fragmentProvider = fragmentProvider;
    this.serviceProvider = serviceProvider;
  }

  public static FragmentServiceFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<Navigator> serviceProvider) {
    return new FragmentServiceFactory(fragmentProvider, serviceProvider);
  }

  /**
   * Static so callers already holding both objects can build the preference without this factory.
   */
  public static RecommendedPreference newInstance(PreferenceFragmentCompat fragment,
      Navigator service) {
    return new RecommendedPreference(fragment, service);
  }

  @Override
  public RecommendedPreference get() {
    return newInstance(fragmentProvider.get(), serviceProvider.get());
  }
}
