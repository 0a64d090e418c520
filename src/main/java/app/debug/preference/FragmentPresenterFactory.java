package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import ms0.a_2;
import xp0.e_2;

/**
 * Builds a new ScreenMetricsPreference on each get(); the fragment is its only dependency.
 */
public final class FragmentPresenterFactory implements e_2<ScreenMetricsPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  public FragmentPresenterFactory(a_2<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static FragmentPresenterFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider) {
    return new FragmentPresenterFactory(fragmentProvider);
  }

  /**
   * Static so callers already holding a fragment can build the preference directly.
   */
  public static ScreenMetricsPreference newInstance(PreferenceFragmentCompat fragment) {
    return new ScreenMetricsPreference(fragment);
  }

  @Override
  public ScreenMetricsPreference get() {
    return newInstance(fragmentProvider.get());
  }
}
