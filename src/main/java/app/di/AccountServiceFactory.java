/*
 * Builds the GlobalAccountClient by pulling seven dependencies from their providers and handing
 * them to AccountsModule.instance.provideAccountRepository. The constructor and create() only
 * store the providers. Each get() resolves every provider afresh and passes the values to the
 * static provide(), which can also be called directly with ready-made instances. No instance is
 * kept between calls, so every get() asks the module again.
 */
package app.di;

import accounts.client.GlobalAccountClient;
import app.config.Country;
import app.crashreport.CrashLogger;
import auth.social.AuthenticationHandler;
import com.google.gson.Gson;
import com.renvalio.authorization.api.accounts.service.global.GlobalAuthenticatedAccountService;
import com.renvalio.authorization.api.accounts.service.global.GlobalUnauthenticatedAccountService;
import app.coroutines.CoroutineContexts;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountServiceFactory implements Factory<GlobalAccountClient> {
  private final Provider<GlobalAuthenticatedAccountService> authenticatedService;

  private final Provider<GlobalUnauthenticatedAccountService> unauthenticatedService;

  /**
   * Supplies the Country, the third argument to the module.
   */
  private final Provider<Country> session;

  private final Provider<AuthenticationHandler> tokenStore;

  private final Provider<CoroutineContexts> settings;

  /**
   * Supplies the CrashLogger, the sixth argument to the module.
   */
  private final Provider<CrashLogger> clock;

  private final Provider<Gson> gson;

  /**
   * Only stores the providers and resolves none of them, so building this factory builds no
   * dependency until get() runs.
   */
  public AccountServiceFactory(Provider<GlobalUnauthenticatedAccountService> unauthenticatedService, Provider<GlobalAuthenticatedAccountService> authenticatedService, Provider<Country> session, Provider<AuthenticationHandler> tokenStore, Provider<CoroutineContexts> settings, Provider<CrashLogger> clock, Provider<Gson> gson) {
    this.unauthenticatedService = unauthenticatedService;
    this.authenticatedService = authenticatedService;
    this.session = session;
    this.tokenStore = tokenStore;
    this.settings = settings;
    this.clock = clock;
    this.gson = gson;
  }

  public static AccountServiceFactory create(Provider<GlobalUnauthenticatedAccountService> unauthenticatedService, Provider<GlobalAuthenticatedAccountService> authenticatedService, Provider<Country> session, Provider<AuthenticationHandler> tokenStore, Provider<CoroutineContexts> settings, Provider<CrashLogger> clock, Provider<Gson> gson) {
    return new AccountServiceFactory(unauthenticatedService, authenticatedService, session, tokenStore, settings, clock, gson);
  }

  public static GlobalAccountClient provide(GlobalUnauthenticatedAccountService unauthenticatedAccountService, GlobalAuthenticatedAccountService authenticatedAccountService, Country country, AuthenticationHandler authenticationHandler, CoroutineContexts coroutineContexts, CrashLogger crashLogger, Gson gson) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // client never reaches a caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(AccountsModule.instance.provideAccountRepository(unauthenticatedAccountService, authenticatedAccountService, country, authenticationHandler, coroutineContexts, crashLogger, gson));
  }

  @Override
  public GlobalAccountClient get() {
    // Providers are resolved left to right in the module's parameter order, unauthenticated
    // service first, so any object they build on this call is created in that order.
    return provide(this.unauthenticatedService.get(), this.authenticatedService.get(), this.session.get(), this.tokenStore.get(), this.settings.get(), this.clock.get(), this.gson.get());
  }
}
