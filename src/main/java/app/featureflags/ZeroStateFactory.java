package app.featureflags;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.featureflags.FeatureFlag.FeatureFactory;

/**
 * Creates a new MigrationFeature from the shared feature factory on every get(). No instance is
 * cached here.
 */
public final class ZeroStateFactory implements Factory<MigrationFeature> {
  private final Provider<FeatureFactory> provider;

  public ZeroStateFactory(Provider<FeatureFactory> provider){
    this.provider = provider;
    }

  public static ZeroStateFactory create(Provider<FeatureFactory> provider) {
    return new ZeroStateFactory(provider);
  }

  public static MigrationFeature newInstance(FeatureFactory arg0) {
    return new MigrationFeature(arg0);
  }

  @Override
  public MigrationFeature get() {
    return newInstance(provider.get());
  }
}
