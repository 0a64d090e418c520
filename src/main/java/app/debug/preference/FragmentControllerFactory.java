/*
 * Supplies VersionPreference instances whose only dependency is the hosting
 * PreferenceFragmentCompat. Each get() fetches the fragment from its provider and constructs a
 * fresh preference, and newInstance does the same from a fragment the caller already holds.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class FragmentControllerFactory implements Factory<VersionPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  public FragmentControllerFactory(Provider<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static FragmentControllerFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider) {
    return new FragmentControllerFactory(fragmentProvider);
  }

  public static VersionPreference newInstance(PreferenceFragmentCompat fragment) {
    return new VersionPreference(fragment);
  }

  @Override
  public VersionPreference get() {
    return newInstance(fragmentProvider.get());
  }
}
