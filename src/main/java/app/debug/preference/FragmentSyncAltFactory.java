package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import ms0.a_2;
import preferencestore.DebugPreferences;
import restart.RestartDispatcher;
import xp0.e_2;

/**
 * Builds a new ReleaseTrackPreference on each get() from a fragment, a RestartDispatcher and
 * DebugPreferences.
 */
public final class FragmentSyncAltFactory implements e_2<ReleaseTrackPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  private final a_2<RestartDispatcher> syncProvider;

  private final a_2<DebugPreferences> listenerProvider;

  public FragmentSyncAltFactory(a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<RestartDispatcher> syncProvider,
      a_2<DebugPreferences> listenerProvider) {
    this.fragmentProvider = fragmentProvider;
    this.syncProvider = syncProvider;
    this.listenerProvider = listenerProvider;
  }

  public static FragmentSyncAltFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<RestartDispatcher> syncProvider,
      a_2<DebugPreferences> listenerProvider) {
    return new FragmentSyncAltFactory(fragmentProvider, syncProvider, listenerProvider);
  }

  /**
   * sync carries the RestartDispatcher and listener carries the DebugPreferences. They reach the
   * constructor in that order.
   */
  public static ReleaseTrackPreference newInstance(PreferenceFragmentCompat fragment,
      RestartDispatcher sync, DebugPreferences listener) {
    return new ReleaseTrackPreference(fragment, sync, listener);
  }

  @Override
  public ReleaseTrackPreference get() {
    // All three fetches run on every call, so no instance is shared between calls.
    return newInstance(fragmentProvider.get(), syncProvider.get(), listenerProvider.get());
  }
}
