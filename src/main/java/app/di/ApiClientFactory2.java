/*
 * Supplies an ApiClient by passing a RenvaLioPreferences and an ApplicationHolder to
 * CrashReportingModule.provideCrashlyticsSdk. get() resolves both providers, and the static
 * provide makes the module call, so callers that already hold the instances can skip the factory
 * object.
 */
package app.di;

import api.ApiClient;
import environment.ApplicationHolder;
import preferences.RenvaLioPreferences;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiClientFactory2 implements Factory<ApiClient> {
  /**
   * The module object is held directly, not through a provider, and is reused by every call.
   */
  private final CrashReportingModule module;

  private final Provider<RenvaLioPreferences> deviceProvider;

  private final Provider<ApplicationHolder> cacheProvider;

  public ApiClientFactory2(
      CrashReportingModule module,
      Provider<RenvaLioPreferences> deviceProvider,
      Provider<ApplicationHolder> cacheProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.cacheProvider = cacheProvider;
  }

  public static ApiClientFactory2 create(
      CrashReportingModule module,
      Provider<RenvaLioPreferences> deviceProvider,
      Provider<ApplicationHolder> cacheProvider) {
    return new ApiClientFactory2(module, deviceProvider, cacheProvider);
  }

  public static ApiClient provide(
      CrashReportingModule module,
      RenvaLioPreferences deviceProvider,
      ApplicationHolder cacheProvider) {
    // A null from the module method throws NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(
        module.provideCrashlyticsSdk(deviceProvider, cacheProvider));
  }

  @Override
  public ApiClient get() {
    // Each call resolves both providers and builds through the module again; this factory caches
    // nothing.
    return provide(module, deviceProvider.get(), cacheProvider.get());
  }
}
