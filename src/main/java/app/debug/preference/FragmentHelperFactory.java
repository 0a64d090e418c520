/*
 * Supplies ExperimentsApiPreference instances that depend only on the hosting
 * PreferenceFragmentCompat. Each get() pulls the fragment from its provider and constructs a new
 * preference; newInstance skips the provider and takes a fragment directly.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class FragmentHelperFactory implements Factory<ExperimentsApiPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  public FragmentHelperFactory(Provider<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static FragmentHelperFactory create(Provider<PreferenceFragmentCompat> fragmentProvider) {
    return new FragmentHelperFactory(fragmentProvider);
  }

  public static ExperimentsApiPreference newInstance(PreferenceFragmentCompat fragment) {
    return new ExperimentsApiPreference(fragment);
  }

  @Override
  public ExperimentsApiPreference get() {
    return newInstance(fragmentProvider.get());
  }
}
