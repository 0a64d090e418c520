/*
 * Supplies an AuthenticationHandler by passing the AccountEventSource from the single provider to
 * the shared AccountsModule.instance.provideOnCreateAccountHandler.
 */
package app.di;

import auth.social.AuthenticationHandler;
import accountevents.AccountEventSource;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigProviderFactory implements Factory<AuthenticationHandler> {
  private final Provider<AccountEventSource> provider;

  public ConfigProviderFactory(Provider<AccountEventSource> provider) {
    this.provider = provider;
  }

  public static ConfigProviderFactory create(Provider<AccountEventSource> provider) {
    return new ConfigProviderFactory(provider);
  }

  public static AuthenticationHandler provide(AccountEventSource provider) {
    // A null handler from the module throws NullPointerException, and get() goes through this call
    // again every time.
    return Preconditions.checkNotNullFromProvides(
        AccountsModule.instance.provideOnCreateAccountHandler(provider));
  }

  @Override
  public AuthenticationHandler get() {
    return provide(provider.get());
  }
}
