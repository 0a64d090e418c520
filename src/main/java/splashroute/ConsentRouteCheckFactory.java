/*
 * Builds ConsentCheck objects from one provider of ShouldShowCookiesDialogUseCase: get() resolves
 * the provider and passes the result to newInstance, which calls ConsentCheck's constructor.
 */
package splashroute;

import app.splash.route.ConsentCheck;
import consent.cookies.ShouldShowCookiesDialogUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConsentRouteCheckFactory implements Factory<ConsentCheck> {
  private final Provider<ShouldShowCookiesDialogUseCase> shouldShowCookiesDialogUseCaseProvider;

  public ConsentRouteCheckFactory(final Provider<ShouldShowCookiesDialogUseCase> shouldShowCookiesDialogUseCaseProvider) {
    this.shouldShowCookiesDialogUseCaseProvider = shouldShowCookiesDialogUseCaseProvider;
  }

  public static ConsentRouteCheckFactory create(final Provider<ShouldShowCookiesDialogUseCase> shouldShowCookiesDialogUseCaseProvider) {
    return new ConsentRouteCheckFactory(shouldShowCookiesDialogUseCaseProvider);
  }

  public static ConsentCheck newInstance(final ShouldShowCookiesDialogUseCase shouldShowCookiesDialogUseCase) {
    return new ConsentCheck(shouldShowCookiesDialogUseCase);
  }

  @Override
  public ConsentCheck get() {
    // Returns a new ConsentCheck on every call, built with whatever the provider returns at that
    // moment; the factory caches nothing.
    return newInstance(shouldShowCookiesDialogUseCaseProvider.get());
  }
}
