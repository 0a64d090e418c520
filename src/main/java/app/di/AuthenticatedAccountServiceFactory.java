/*
 * Supplies GlobalAuthenticatedAccountService by handing the AppConfiguration and the Retrofit
 * instance to AccountsModule.instance. That module is reached statically, so no module field is
 * kept. Each get() resolves both providers, configuration first, and calls the module again.
 */
package app.di;

import app.config.AppConfiguration;
import com.renvalio.authorization.api.accounts.service.global.GlobalAuthenticatedAccountService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class AuthenticatedAccountServiceFactory implements Factory<GlobalAuthenticatedAccountService> {
  private final Provider<Retrofit> client;

  private final Provider<AppConfiguration> session;

  public AuthenticatedAccountServiceFactory(Provider<AppConfiguration> session, Provider<Retrofit> client) {
    this.session = session;
    this.client = client;
  }

  public static AuthenticatedAccountServiceFactory create(Provider<AppConfiguration> session, Provider<Retrofit> client) {
    return new AuthenticatedAccountServiceFactory(session, client);
  }

  /**
   * Returns the module's result only after a null check, so a null service fails here with a
   * NullPointerException.
   */
  public static GlobalAuthenticatedAccountService provide(AppConfiguration appConfiguration, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AccountsModule.instance.provideGlobalAuthenticatedAccountService(appConfiguration, retrofit));
  }

  @Override
  public GlobalAuthenticatedAccountService get() {
    return provide(this.session.get(), this.client.get());
  }
}
