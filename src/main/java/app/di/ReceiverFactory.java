/*
 * Builds the ImageDataSource by handing a Country, the Application, the AppConfiguration and a
 * FeatureFlagManager to the held ImageModule's provideImageProvider. The result is the
 * ImageDataSource type that ClientDependencyFactory takes as its cache input. Every get resolves
 * all four providers and repeats the module call through the null-checking static method.
 */
package app.di;

import android.app.Application;

import app.config.AppConfiguration;
import app.config.Country;
import app.featureflags.FeatureFlagManager;
import app.imagedata.ImageDataSource;

public final class ReceiverFactory implements dagger.internal.Factory<ImageDataSource> {

  private final ImageModule module;

  /**
   * storeProvider yields the Country, cacheProvider the AppConfiguration and dispatcherProvider
   * the FeatureFlagManager.
   */
  private final javax.inject.Provider<Country> storeProvider;

  private final javax.inject.Provider<Application> applicationProvider;

  private final javax.inject.Provider<AppConfiguration> cacheProvider;

  private final javax.inject.Provider<FeatureFlagManager> dispatcherProvider;

  public ReceiverFactory(ImageModule module, javax.inject.Provider<Country> storeProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<AppConfiguration> cacheProvider,
      javax.inject.Provider<FeatureFlagManager> dispatcherProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static ImageDataSource provideReceiver(ImageModule instance, Country store,
      Application application, AppConfiguration cache, FeatureFlagManager dispatcher) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideImageProvider(store, application, cache, dispatcher));
  }

  public static ReceiverFactory create(ImageModule module,
      javax.inject.Provider<Country> storeProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<AppConfiguration> cacheProvider,
      javax.inject.Provider<FeatureFlagManager> dispatcherProvider) {
    return new ReceiverFactory(module, storeProvider, applicationProvider, cacheProvider, dispatcherProvider);
  }

  @Override
  public ImageDataSource get() {
    // The providers are asked left to right: country, application, configuration, then feature
    // flags.
    return provideReceiver(module, storeProvider.get(), applicationProvider.get(), cacheProvider
        .get(), dispatcherProvider.get());
  }
}
