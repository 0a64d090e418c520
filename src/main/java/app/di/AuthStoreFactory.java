/*
 * Supplies the ViewStateHolder from NetworkModule2.provideViewStateHolder, which takes no
 * arguments. get() only forwards the stored module, and a null result fails the null check.
 */
package app.di;

import dagger.internal.Factory;
import ui.ViewStateHolder;

public final class AuthStoreFactory implements Factory<ViewStateHolder> {
  private final NetworkModule2 module;

  public AuthStoreFactory(NetworkModule2 module) {
    this.module = module;
  }

  @Override
  public ViewStateHolder get() {
    return provide(module);
  }

  /**
   * The caller passes the NetworkModule2 instance itself, not a provider.
   */
  public static ViewStateHolder provide(NetworkModule2 module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideViewStateHolder());
  }
}
