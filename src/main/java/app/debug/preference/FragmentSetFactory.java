/*
 * Supplies ApiServerPreference instances for injection. create captures five providers. Each get()
 * draws one value from every provider and hands those values straight to the constructor through
 * newInstance, so the factory itself adds no logic beyond ordering and passing arguments along.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import environment.Environment;
import java.util.Set;
import javax.inject.Provider;
import preferences.AppPreferences;
import app.debug.DebugPreferences;
import restart.RestartDispatcher;
import dagger.internal.Factory;

/**
 * Builds a new ApiServerPreference on each get() from five fields, one of them a Set of
 * Environment values.
 */
public final class FragmentSetFactory implements Factory<ApiServerPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  /**
   * The factory passes the Set on without changing it: get() gives the preference exactly the
   * object this provider returns for that call.
   */
  private final Provider<Set<Environment>> setProvider;

  private final Provider<RestartDispatcher> restartDispatcherProvider;

  private final Provider<DebugPreferences> listenerProvider;

  private final Provider<AppPreferences> observerProvider;

  public FragmentSetFactory(Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<Set<Environment>> setProvider,
      Provider<RestartDispatcher> restartDispatcherProvider,
      Provider<DebugPreferences> listenerProvider,
      Provider<AppPreferences> observerProvider) {
    this.fragmentProvider = fragmentProvider;
    this.setProvider = setProvider;
    this.restartDispatcherProvider = restartDispatcherProvider;
    this.listenerProvider = listenerProvider;
    this.observerProvider = observerProvider;
  }

  public static FragmentSetFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<Set<Environment>> setProvider,
      Provider<RestartDispatcher> restartDispatcherProvider,
      Provider<DebugPreferences> listenerProvider,
      Provider<AppPreferences> observerProvider) {
    return new FragmentSetFactory(fragmentProvider, setProvider, restartDispatcherProvider, listenerProvider, observerProvider);
  }

  /**
   * The constructor receives, in order: the Environment set as observer, the RestartDispatcher as
   * notifier, the DebugPreferences as listener and the AppPreferences as observer2.
   */
  public static ApiServerPreference newInstance(PreferenceFragmentCompat fragment,
      Set<Environment> observer,
      RestartDispatcher notifier, DebugPreferences listener,
      AppPreferences observer2) {
    return new ApiServerPreference(fragment, observer, notifier, listener, observer2);
  }

  @Override
  public ApiServerPreference get() {
    // All five providers are queried on every call, from left to right in field order. If one
    // throws, construction stops before the later providers are asked, and no preference is
    // returned.
    return newInstance(fragmentProvider.get(), setProvider.get(), restartDispatcherProvider.get(), listenerProvider.get(), observerProvider.get());
  }
}
