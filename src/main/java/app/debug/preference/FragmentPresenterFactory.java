/*
 * Supplies ScreenMetricsPreference instances whose sole dependency is the hosting
 * PreferenceFragmentCompat. Every get() pulls the fragment from its provider and constructs a
 * fresh preference, while newInstance takes the fragment directly and bypasses the provider.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class FragmentPresenterFactory implements Factory<ScreenMetricsPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  public FragmentPresenterFactory(Provider<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static FragmentPresenterFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider) {
    return new FragmentPresenterFactory(fragmentProvider);
  }

  public static ScreenMetricsPreference newInstance(PreferenceFragmentCompat fragment) {
    return new ScreenMetricsPreference(fragment);
  }

  @Override
  public ScreenMetricsPreference get() {
    return newInstance(fragmentProvider.get());
  }
}
