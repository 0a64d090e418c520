package app.di;

import android.app.Application;

import app.config.AppConfiguration;
import app.config.Country;
import app.featureflags.FeatureFlagManager;
import images.ImageDataSource;

/**
 * Supplies an ImageDataSource, the type ClientDependencyFactory takes as its cache argument. The
 * fields named store, cache and dispatcher carry Country, AppConfiguration and FeatureFlagManager.
 */
public final class ReceiverFactory implements xp0.e_2<ImageDataSource> {

  private final ImageModule module;

  private final ms0.a_2<Country> storeProvider;

  private final ms0.a_2<Application> applicationProvider;

  private final ms0.a_2<AppConfiguration> cacheProvider;

  private final ms0.a_2<FeatureFlagManager> dispatcherProvider;

  public ReceiverFactory(ImageModule module, ms0.a_2<Country> storeProvider,
      ms0.a_2<Application> applicationProvider,
      ms0.a_2<AppConfiguration> cacheProvider,
      ms0.a_2<FeatureFlagManager> dispatcherProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static ImageDataSource provideReceiver(ImageModule instance, Country store,
      Application application, AppConfiguration cache, FeatureFlagManager dispatcher) {
    return xp0.h_2.e(instance.provideImageProvider(store, application, cache, dispatcher));
  }

  public static ReceiverFactory create(ImageModule module,
      ms0.a_2<Country> storeProvider,
      ms0.a_2<Application> applicationProvider,
      ms0.a_2<AppConfiguration> cacheProvider,
      ms0.a_2<FeatureFlagManager> dispatcherProvider) {
    return new ReceiverFactory(module, storeProvider, applicationProvider, cacheProvider, dispatcherProvider);
  }

  @Override
  public ImageDataSource get() {
    // Country, Application, AppConfiguration and FeatureFlagManager are requested fresh on each
    // call, in that order.
    return provideReceiver(module, storeProvider.get(), applicationProvider.get(), cacheProvider
        .get(), dispatcherProvider.get());
  }
}
