/*
 * Supplies an ExperimentsRepository by calling ExperimentsModule.provideExperimentsRepository with
 * a Retrofit, an ExperimentsRequestFactory, an AppConfiguration, an ExperimentsMapper and a
 * ValidateApiExperimentsUseCase. The factory holds the module itself directly, and the other five
 * inputs come from providers. get() resolves each provider in field order and hands the values to
 * the static provide. That method makes the module call and rejects a null result, so callers that
 * already hold the instances can call it directly.
 */
package app.di;

import app.config.AppConfiguration;
import app.experiments.ExperimentsMapper;
import app.experiments.ExperimentsRepository;
import app.experiments.ExperimentsRequestFactory;
import apiexperiments.ValidateApiExperimentsUseCase;
import javax.inject.Provider;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BasketServiceFactory implements Factory<ExperimentsRepository> {
  /**
   * Held as the module object itself, not as a Provider, so it is passed straight through on every
   * call.
   */
  private final ExperimentsModule moduleProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ExperimentsRequestFactory> basketProvider;

  private final Provider<AppConfiguration> tokenProvider;

  private final Provider<ExperimentsMapper> cacheProvider;

  private final Provider<ValidateApiExperimentsUseCase> sessionProvider;

  public BasketServiceFactory(
      ExperimentsModule moduleProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<ExperimentsRequestFactory> basketProvider,
      Provider<AppConfiguration> tokenProvider,
      Provider<ExperimentsMapper> cacheProvider,
      Provider<ValidateApiExperimentsUseCase> sessionProvider) {
    this.moduleProvider = moduleProvider;
    this.retrofitProvider = retrofitProvider;
    this.basketProvider = basketProvider;
    this.tokenProvider = tokenProvider;
    this.cacheProvider = cacheProvider;
    this.sessionProvider = sessionProvider;
  }

  public static BasketServiceFactory create(
      ExperimentsModule moduleProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<ExperimentsRequestFactory> basketProvider,
      Provider<AppConfiguration> tokenProvider,
      Provider<ExperimentsMapper> cacheProvider,
      Provider<ValidateApiExperimentsUseCase> sessionProvider) {
    return new BasketServiceFactory(
        moduleProvider, retrofitProvider, basketProvider, tokenProvider, cacheProvider, sessionProvider);
  }

  /**
   * Argument order must match provideExperimentsRepository: Retrofit, request factory,
   * configuration, mapper, then use case.
   */
  public static ExperimentsRepository provide(
      ExperimentsModule moduleProvider,
      Retrofit retrofitProvider,
      ExperimentsRequestFactory basketProvider,
      AppConfiguration tokenProvider,
      ExperimentsMapper cacheProvider,
      ValidateApiExperimentsUseCase sessionProvider) {
    return Preconditions.checkNotNullFromProvides(
        moduleProvider
            .provideExperimentsRepository(
                retrofitProvider, basketProvider, tokenProvider, cacheProvider, sessionProvider));
  }

  @Override
  public ExperimentsRepository get() {
    // Resolves all five providers on every call; this factory keeps none of the values between
    // calls.
    return provide(
        moduleProvider,
        retrofitProvider.get(),
        basketProvider.get(),
        tokenProvider.get(),
        cacheProvider.get(),
        sessionProvider.get());
  }
}
