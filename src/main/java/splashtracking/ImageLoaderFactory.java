/*
 * Builds SplashLogger objects, each wrapping the KirkLogger that the provider returns when get()
 * is called. newInstance does the construction and can also be called with a logger directly.
 */
package splashtracking;

import app.splash.logging.SplashLogger;
import kirk.logging.KirkLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ImageLoaderFactory implements Factory<SplashLogger> {
  private final Provider<KirkLogger> kirkProvider;

  public ImageLoaderFactory(final Provider<KirkLogger> kirkProvider) {
    this.kirkProvider = kirkProvider;
  }

  public static ImageLoaderFactory create(final Provider<KirkLogger> kirkProvider) {
    return new ImageLoaderFactory(kirkProvider);
  }

  public static SplashLogger newInstance(final KirkLogger kirk) {
    return new SplashLogger(kirk);
  }

  @Override
  public SplashLogger get() {
    return newInstance(kirkProvider.get());
  }
}
