/*
 * Supplies a KongTokenServiceClient by passing a KongTokenService, a KongTokenRequestParams and a
 * CrashLogger to NetworkModule.provideKongTokenServiceClient. The module is held directly, and the
 * three inputs come from providers that get() resolves in that order. The static provide makes the
 * module call and throws NullPointerException on a null result.
 */
package app.di;

import com.renvalio.authorization.api.kong.service.KongTokenService;

import app.crashreport.CrashLogger;
import authorization.kong.KongTokenServiceClient;
import kongtoken.KongTokenRequestParams;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TokenAuthenticatorFactory implements Factory<KongTokenServiceClient> {
  private final NetworkModule module;

  private final Provider<KongTokenService> serviceProvider;

  /**
   * Yields the KongTokenRequestParams passed second to the module method.
   */
  private final Provider<KongTokenRequestParams> tokenProvider;

  /**
   * Yields the CrashLogger passed third.
   */
  private final Provider<CrashLogger> userProvider;

  public TokenAuthenticatorFactory(
      NetworkModule module,
      Provider<KongTokenService> serviceProvider,
      Provider<KongTokenRequestParams> tokenProvider,
      Provider<CrashLogger> userProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.tokenProvider = tokenProvider;
    this.userProvider = userProvider;
  }

  public static TokenAuthenticatorFactory create(
      NetworkModule module,
      Provider<KongTokenService> serviceProvider,
      Provider<KongTokenRequestParams> tokenProvider,
      Provider<CrashLogger> userProvider) {
    return new TokenAuthenticatorFactory(module, serviceProvider, tokenProvider, userProvider);
  }

  public static KongTokenServiceClient provide(
      NetworkModule module,
      KongTokenService serviceProvider,
      KongTokenRequestParams tokenProvider,
      CrashLogger userProvider) {
    return Preconditions.checkNotNullFromProvides(
        module.provideKongTokenServiceClient(serviceProvider, tokenProvider, userProvider));
  }

  @Override
  public KongTokenServiceClient get() {
    // Resolves all three providers again on every call; nothing is cached here.
    return provide(module, serviceProvider.get(), tokenProvider.get(), userProvider.get());
  }
}
