package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import ms0.a_2;
import xp0.e_2;

/**
 * Builds a new ExperimentsApiPreference on each get(); the fragment is its only dependency.
 */
public final class FragmentHelperFactory implements e_2<ExperimentsApiPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  public FragmentHelperFactory(a_2<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static FragmentHelperFactory create(a_2<PreferenceFragmentCompat> fragmentProvider) {
    return new FragmentHelperFactory(fragmentProvider);
  }

  /**
   * Static so callers already holding a fragment can build the preference directly.
   */
  public static ExperimentsApiPreference newInstance(PreferenceFragmentCompat fragment) {
    return new ExperimentsApiPreference(fragment);
  }

  @Override
  public ExperimentsApiPreference get() {
    return newInstance(fragmentProvider.get());
  }
}
