package app.factory;

import app.locale2.LocaleSource;

import ms0.a_2;

import xp0.e_2;

public final class CoreFactory implements e_2<CoreComponent> {
  private final a_2<LocaleSource> provider;

  public CoreFactory(a_2<LocaleSource> provider) {
    this.provider = provider;
  }

  public static CoreFactory create(a_2<LocaleSource> provider) {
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
