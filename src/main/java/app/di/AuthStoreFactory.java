package app.di;

import dagger.internal.Factory;
import ui.ViewStateHolder;

public final class AuthStoreFactory implements Factory<ViewStateHolder> {
  /**
   * Static only: the caller passes the NetworkModule2 instance itself, not a provider.
   */
  public static ViewStateHolder provide(NetworkModule2 module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideViewStateHolder());
  }
}
