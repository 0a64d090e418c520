/*
 * Supplies GlobalUnauthenticatedAccountService by handing the AppConfiguration and the Retrofit
 * instance to AccountsModule.instance.provideGlobalUnauthenticatedAccountService. Both inputs come
 * from providers resolved on every get(), configuration first. The module is reached statically,
 * so no module field is kept.
 */
package app.di;

import com.renvalio.authorization.api.accounts.service.global.GlobalUnauthenticatedAccountService;
import app.config.AppConfiguration;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class UnauthenticatedAccountServiceFactory implements Factory<GlobalUnauthenticatedAccountService> {
  private final Provider<Retrofit> client;

  private final Provider<AppConfiguration> session;

  public UnauthenticatedAccountServiceFactory(Provider<AppConfiguration> session, Provider<Retrofit> client) {
    this.session = session;
    this.client = client;
  }

  public static UnauthenticatedAccountServiceFactory create(Provider<AppConfiguration> session, Provider<Retrofit> client) {
    return new UnauthenticatedAccountServiceFactory(session, client);
  }

  /**
   * A null service from the module raises a NullPointerException here instead of being returned.
   */
  public static GlobalUnauthenticatedAccountService provide(AppConfiguration appConfiguration, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AccountsModule.instance.provideGlobalUnauthenticatedAccountService(appConfiguration, retrofit));
  }

  @Override
  public GlobalUnauthenticatedAccountService get() {
    return provide(this.session.get(), this.client.get());
  }
}
