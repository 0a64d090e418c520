package app.factory;

import app.locale2.LocaleSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CoreFactory implements Factory<AcceptLanguageProvider> {
  private final Provider<LocaleSource> provider;

  public CoreFactory(Provider<LocaleSource> provider) {
    this.provider = provider;
  }

  public static CoreFactory create(Provider<LocaleSource> provider) {
    return new CoreFactory(provider);
  }

  public static AcceptLanguageProvider wrap(LocaleSource source) {
    return new AcceptLanguageProvider(source);
  }

  /**
   * Every call asks the provider again and wraps what it returns in a new AcceptLanguageProvider.
   */
  @Override
  public AcceptLanguageProvider get() {
    return wrap(provider.get());
  }
}
