/*
 * Dagger factory for RejectCookiesUseCase. get() asks the provider for a
 * CookiesPreferenceRepository on each call and wraps a new use case around it. newInstance builds
 * one directly from a repository already in hand.
 */
package cookies;

import consent.cookies.RejectCookiesUseCase;
import repository.CookiesPreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RejectCookiesUseCaseFactory implements Factory<RejectCookiesUseCase> {
  /**
   * The wildcard accepts a provider of any CookiesPreferenceRepository subtype, such as
   * CookiesPreferenceStore.
   */
  private final Provider<? extends CookiesPreferenceRepository> cookiesPreferenceRepositoryProvider;

  public RejectCookiesUseCaseFactory(
      final Provider<? extends CookiesPreferenceRepository> cookiesPreferenceRepositoryProvider) {
    this.cookiesPreferenceRepositoryProvider = cookiesPreferenceRepositoryProvider;
  }

  public static RejectCookiesUseCaseFactory create(
      final Provider<? extends CookiesPreferenceRepository> cookiesPreferenceRepositoryProvider) {
    return new RejectCookiesUseCaseFactory(cookiesPreferenceRepositoryProvider);
  }

  public static RejectCookiesUseCase newInstance(
      final CookiesPreferenceRepository cookiesPreferenceRepository) {
    return new RejectCookiesUseCase(cookiesPreferenceRepository);
  }

  @Override
  public RejectCookiesUseCase get() {
    return newInstance(cookiesPreferenceRepositoryProvider.get());
  }
}
