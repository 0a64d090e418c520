package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import ms0.a_2;
import xp0.e_2;

/**
 * Builds a new VersionPreference on each get(); the fragment is its only dependency.
 */
public final class FragmentControllerFactory implements e_2<VersionPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  public FragmentControllerFactory(a_2<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static FragmentControllerFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider) {
    return new FragmentControllerFactory(fragmentProvider);
  }

  /**
   * Static so callers already holding a fragment can build the preference directly.
   */
  public static VersionPreference newInstance(PreferenceFragmentCompat fragment) {
    return new VersionPreference(fragment);
  }

  @Override
  public VersionPreference get() {
    return newInstance(fragmentProvider.get());
  }
}
