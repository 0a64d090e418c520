package app.factory;

import app.locale2.LocaleSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CoreFactory implements Factory<CoreComponent> {
  private final Provider<LocaleSource> provider;

  public CoreFactory(Provider<LocaleSource> provider) {
    this.provider = provider;
  }

  public static CoreFactory create(Provider<LocaleSource> provider) {
    return new CoreFactory(provider);
  }

  public static CoreComponent wrap(LocaleSource source) {
    return new CoreComponent(source);
  }

  /**
   * Every call asks the provider again and wraps what it returns in a new CoreComponent.
   */
  @Override
  public CoreComponent get() {
    return wrap(provider.get());
  }
}
