package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

/**
 * Creates a new LtkwyMigrationFeature from the shared feature factory on every get(). No instance is
 * cached here.
 */
public final class ZeroStateFactory implements Factory<LtkwyMigrationFeature> {
  private final Provider<FeatureFactory> provider;

  public ZeroStateFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static ZeroStateFactory create(Provider<FeatureFactory> provider) {
    return new ZeroStateFactory(provider);
  }

  public static LtkwyMigrationFeature newInstance(FeatureFactory arg0) {
    return new LtkwyMigrationFeature(arg0);
  }

  @Override
  public LtkwyMigrationFeature get() {
    return newInstance(provider.get());
  }
}
