/*
 * Dagger factory for ShouldShowCookiesDialogUseCase. create() wraps the two providers. Each get()
 * pulls a GetCookiesPreferenceUseCase and a CrashLogger from them and hands both to newInstance,
 * which passes them to the constructor in that order. Nothing is cached here, so each get() builds
 * a new use case, while whether its inputs are shared depends on what the providers return.
 */
package cookies;

import app.crashreport.CrashLogger;
import consent.cookies.GetCookiesPreferenceUseCase;
import consent.cookies.ShouldShowCookiesDialogUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ShouldShowCookiesDialogUseCaseFactory implements Factory<ShouldShowCookiesDialogUseCase> {
  private final Provider<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider;

  private final Provider<CrashLogger> crashLoggerProvider;

  public ShouldShowCookiesDialogUseCaseFactory(
      final Provider<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider,
      final Provider<CrashLogger> crashLoggerProvider) {
    this.getCookiesPreferenceUseCaseProvider = getCookiesPreferenceUseCaseProvider;
    this.crashLoggerProvider = crashLoggerProvider;
  }

  public static ShouldShowCookiesDialogUseCaseFactory create(
      final Provider<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider,
      final Provider<CrashLogger> crashLoggerProvider) {
    return new ShouldShowCookiesDialogUseCaseFactory(getCookiesPreferenceUseCaseProvider, crashLoggerProvider);
  }

  public static ShouldShowCookiesDialogUseCase newInstance(
      final GetCookiesPreferenceUseCase getCookiesPreferenceUseCase,
      final CrashLogger crashLogger) {
    return new ShouldShowCookiesDialogUseCase(getCookiesPreferenceUseCase, crashLogger);
  }

  @Override
  public ShouldShowCookiesDialogUseCase get() {
    // Both providers are called once per get().
    return newInstance(getCookiesPreferenceUseCaseProvider.get(), crashLoggerProvider.get());
  }
}
