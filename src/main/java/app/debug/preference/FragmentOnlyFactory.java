package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import ms0.a_2;
import xp0.e_2;

/**
 * Builds a new CrashAppPreference on each get(); the fragment is its only dependency.
 */
public final class FragmentOnlyFactory implements e_2<CrashAppPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  public FragmentOnlyFactory(a_2<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static FragmentOnlyFactory create(a_2<PreferenceFragmentCompat> fragmentProvider) {
    return new FragmentOnlyFactory(fragmentProvider);
  }

  /**
   * Static so callers already holding a fragment can build the preference without this factory.
   */
  public static CrashAppPreference newInstance(PreferenceFragmentCompat fragment) {
    return new CrashAppPreference(fragment);
  }

  @Override
  public CrashAppPreference get() {
    return newInstance(fragmentProvider.get());
  }
}
