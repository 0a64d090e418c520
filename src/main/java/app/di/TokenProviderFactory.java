/*
 * Supplies the SocialProvidersSource by passing a ServiceEnvironment to
 * AccountsModule.instance.provideServiceClientConfig. Only the ServiceEnvironment provider is
 * stored, and it is resolved on every get(). A null result from the module fails the null check in
 * provide().
 */
package app.di;

import auth.social.SocialProvidersSource;
import dagger.internal.Factory;
import environment.ServiceEnvironment;
import javax.inject.Provider;

public final class TokenProviderFactory implements Factory<SocialProvidersSource> {
  private final Provider<ServiceEnvironment> provider;

  public TokenProviderFactory(Provider<ServiceEnvironment> provider) {
    this.provider = provider;
  }

  public static TokenProviderFactory create(Provider<ServiceEnvironment> provider) {
    return new TokenProviderFactory(provider);
  }

  public static SocialProvidersSource provide(ServiceEnvironment serviceEnvironment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AccountsModule.instance.provideServiceClientConfig(serviceEnvironment));
  }

  @Override
  public SocialProvidersSource get() {
    return provide(this.provider.get());
  }
}
