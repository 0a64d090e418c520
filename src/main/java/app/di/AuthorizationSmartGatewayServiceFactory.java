/*
 * Supplies an AuthorizationSmartGatewayService by passing a Retrofit and an AppConfiguration to
 * the shared AccountsModule.instance. The factory holds only the two providers. get() resolves
 * them, Retrofit first, and the static provide makes the module call and checks the result for
 * null.
 */
package app.di;

import com.renvalio.authorization.api.authorize.service.AuthorizationSmartGatewayService;

import app.config.AppConfiguration;
import javax.inject.Provider;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizationSmartGatewayServiceFactory implements Factory<AuthorizationSmartGatewayService> {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * Yields the AppConfiguration that is passed as the module method's second argument.
   */
  private final Provider<AppConfiguration> userProvider;

  public AuthorizationSmartGatewayServiceFactory(
      Provider<Retrofit> retrofitProvider,
      Provider<AppConfiguration> userProvider) {
    this.retrofitProvider = retrofitProvider;
    this.userProvider = userProvider;
  }

  public static AuthorizationSmartGatewayServiceFactory create(
      Provider<Retrofit> retrofitProvider,
      Provider<AppConfiguration> userProvider) {
    return new AuthorizationSmartGatewayServiceFactory(retrofitProvider, userProvider);
  }

  public static AuthorizationSmartGatewayService provide(
      Retrofit retrofitProvider, AppConfiguration userProvider) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(
        AccountsModule.instance.provideAuthorizationSmartGatewayService(
            retrofitProvider, userProvider));
  }

  @Override
  public AuthorizationSmartGatewayService get() {
    return provide(retrofitProvider.get(), userProvider.get());
  }
}
