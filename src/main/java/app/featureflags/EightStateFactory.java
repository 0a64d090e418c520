/*
 * Supplies MenuMultiLanguageFeature objects, taking the FeatureFactory as their only dependency.
 */
package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

public final class EightStateFactory implements Factory<MenuMultiLanguageFeature> {
  private final Provider<FeatureFactory> provider;

  public EightStateFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static EightStateFactory create(Provider<FeatureFactory> provider) {
    return new EightStateFactory(provider);
  }

  public static MenuMultiLanguageFeature newInstance(FeatureFactory arg0) {
    return new MenuMultiLanguageFeature(arg0);
  }

  /**
   * Each call fetches a FeatureFactory from the provider and wraps it in a new feature, so two
   * calls never return the same object.
   */
  @Override
  public MenuMultiLanguageFeature get() {
    return newInstance(provider.get());
  }
}
