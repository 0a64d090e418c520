/*
 * Supplies an AuthorizationService built from the Retrofit that retrofitProvider returns, through
 * the shared AccountsModule.instance instead of a module held in a field.
 */
package app.di;

import com.renvalio.authorization.api.authorize.service.AuthorizationService;

import javax.inject.Provider;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizationServiceFactory implements Factory<AuthorizationService> {
  private final Provider<Retrofit> retrofitProvider;

  public AuthorizationServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static AuthorizationServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AuthorizationServiceFactory(retrofitProvider);
  }

  public static AuthorizationService provide(Retrofit retrofit) {
    // A null service from the module throws NullPointerException, and each get() makes this call
    // again because nothing is cached here.
    return Preconditions.checkNotNullFromProvides(
        AccountsModule.instance.provideAuthorizationService(retrofit));
  }

  @Override
  public AuthorizationService get() {
    return provide(retrofitProvider.get());
  }
}
