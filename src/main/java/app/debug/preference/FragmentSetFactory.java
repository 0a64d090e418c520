package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import environment.Environment2;
import java.util.Set;
import ms0.a_2;
import preferencestore.AppPreferences;
import preferencestore.DebugPreferences;
import restart.RestartDispatcher;
import xp0.e_2;

/**
 * Builds a new ApiServerPreference on each get() from five fields, one of them a Set of
 * Environment2 values.
 */
public final class FragmentSetFactory implements e_2<ApiServerPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  private final a_2<Set<Environment2>> setProvider;

  private final a_2<RestartDispatcher> restartDispatcherProvider;

  private final a_2<DebugPreferences> listenerProvider;

  private final a_2<AppPreferences> observerProvider;

  public FragmentSetFactory(a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<Set<Environment2>> setProvider,
      a_2<RestartDispatcher> restartDispatcherProvider,
      a_2<DebugPreferences> listenerProvider,
      a_2<AppPreferences> observerProvider) {
    this.fragmentProvider = fragmentProvider;
    this.setProvider = setProvider;
    this.restartDispatcherProvider = restartDispatcherProvider;
    this.listenerProvider = listenerProvider;
    this.observerProvider = observerProvider;
  }

  public static FragmentSetFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<Set<Environment2>> setProvider,
      a_2<RestartDispatcher> restartDispatcherProvider,
      a_2<DebugPreferences> listenerProvider,
      a_2<AppPreferences> observerProvider) {
    return new FragmentSetFactory(fragmentProvider, setProvider, restartDispatcherProvider, listenerProvider, observerProvider);
  }

  /**
   * The constructor receives, in order: the Environment2 set as observer, the RestartDispatcher as
   * notifier, the DebugPreferences as listener and the AppPreferences as observer2.
   */
  public static ApiServerPreference newInstance(PreferenceFragmentCompat fragment,
      Set<Environment2> observer,
      RestartDispatcher notifier, DebugPreferences listener,
      AppPreferences observer2) {
    return new ApiServerPreference(fragment, observer, notifier, listener, observer2);
  }

  @Override
  public ApiServerPreference get() {
    // All five fetches run on every call. The set is passed on as received, and no copy is made
    // here.
    return newInstance(fragmentProvider.get(), setProvider.get(), restartDispatcherProvider.get(), listenerProvider.get(), observerProvider.get());
  }
}
