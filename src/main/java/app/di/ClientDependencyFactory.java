/*
 * Builds an ImageLoader by passing a Picasso instance, an ImageDataSource and a PlaceHolderSource
 * to the held ImageModule's provideImageLoaderSource. The three providers are resolved again on
 * every get, and nothing in this class caches the result, so each call asks the module for a new
 * value.
 */
package app.di;

import app.media.image.ImageLoader;
import app.imagedata.ImageDataSource;
import app.imagedata.PlaceHolderSource;

public final class ClientDependencyFactory implements dagger.internal.Factory<ImageLoader> {

  private final ImageModule module;

  private final javax.inject.Provider<com.squareup.picasso.Picasso> picassoProvider;

  private final javax.inject.Provider<ImageDataSource> cacheProvider;

  private final javax.inject.Provider<PlaceHolderSource> downloaderProvider;

  public ClientDependencyFactory(ImageModule module,
      javax.inject.Provider<com.squareup.picasso.Picasso> picassoProvider,
      javax.inject.Provider<ImageDataSource> cacheProvider,
      javax.inject.Provider<PlaceHolderSource> downloaderProvider) {
    this.module = module;
    this.picassoProvider = picassoProvider;
    this.cacheProvider = cacheProvider;
    this.downloaderProvider = downloaderProvider;
  }

  public static ImageLoader provideClient(ImageModule instance, com.squareup.picasso.Picasso picasso,
      ImageDataSource cache, PlaceHolderSource downloader) {
    // The module's return value is null-checked; a null result throws NullPointerException instead
    // of reaching the caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideImageLoaderSource(picasso, cache, downloader));
  }

  public static ClientDependencyFactory create(ImageModule module,
      javax.inject.Provider<com.squareup.picasso.Picasso> picassoProvider,
      javax.inject.Provider<ImageDataSource> cacheProvider,
      javax.inject.Provider<PlaceHolderSource> downloaderProvider) {
    return new ClientDependencyFactory(module, picassoProvider, cacheProvider, downloaderProvider);
  }

  @Override
  public ImageLoader get() {
    // Java evaluates the arguments left to right, so the Picasso provider is asked first, then the
    // cache provider, then the downloader provider.
    return provideClient(module, picassoProvider.get(), cacheProvider.get(), downloaderProvider.get());
  }
}
