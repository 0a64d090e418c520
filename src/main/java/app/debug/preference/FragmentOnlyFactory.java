/*
 * Supplies CrashAppPreference instances that need nothing but the hosting
 * PreferenceFragmentCompat. get() fetches the fragment and builds a new preference on each call;
 * newInstance does the same from a fragment passed in directly.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class FragmentOnlyFactory implements Factory<CrashAppPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  public FragmentOnlyFactory(Provider<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static FragmentOnlyFactory create(Provider<PreferenceFragmentCompat> fragmentProvider) {
    return new FragmentOnlyFactory(fragmentProvider);
  }

  public static CrashAppPreference newInstance(PreferenceFragmentCompat fragment) {
    return new CrashAppPreference(fragment);
  }

  @Override
  public CrashAppPreference get() {
    return newInstance(fragmentProvider.get());
  }
}
