/*
 * Supplies ReleaseTrackPreference instances that depend on the hosting fragment, a
 * RestartDispatcher and DebugPreferences. create captures the three providers. Each get() queries
 * them in that order and passes the results unchanged to the preference's constructor. newInstance
 * accepts the same three values directly, without providers.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;
import app.debug.DebugPreferences;
import restart.RestartDispatcher;
import dagger.internal.Factory;

public final class FragmentSyncAltFactory implements Factory<ReleaseTrackPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  private final Provider<RestartDispatcher> syncProvider;

  private final Provider<DebugPreferences> listenerProvider;

  public FragmentSyncAltFactory(Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<RestartDispatcher> syncProvider,
      Provider<DebugPreferences> listenerProvider) {
    this.fragmentProvider = fragmentProvider;
    this.syncProvider = syncProvider;
    this.listenerProvider = listenerProvider;
  }

  public static FragmentSyncAltFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<RestartDispatcher> syncProvider,
      Provider<DebugPreferences> listenerProvider) {
    return new FragmentSyncAltFactory(fragmentProvider, syncProvider, listenerProvider);
  }

  public static ReleaseTrackPreference newInstance(PreferenceFragmentCompat fragment,
      RestartDispatcher sync, DebugPreferences listener) {
    return new ReleaseTrackPreference(fragment, sync, listener);
  }

  @Override
  public ReleaseTrackPreference get() {
    // Every call builds a new preference and draws fresh values from all three providers. Because
    // the arguments are evaluated left to right, the fragment is always fetched before the
    // dispatcher and the debug preferences.
    return newInstance(fragmentProvider.get(), syncProvider.get(), listenerProvider.get());
  }
}
