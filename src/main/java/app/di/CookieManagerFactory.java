/*
 * Supplies the android.webkit.CookieManager from CookieManagerModule, which is held directly.
 * get() needs no other inputs, and a null return from the module fails the null check in
 * provide().
 */
package app.di;

import android.webkit.CookieManager;
import dagger.internal.Factory;

public final class CookieManagerFactory implements Factory<CookieManager> {
  private final CookieManagerModule module;

  public CookieManagerFactory(CookieManagerModule module) {
    this.module = module;
  }

  @Override
  public CookieManager get() {
    return provide(module);
  }

  /**
   * Returns whatever CookieManager the module supplies.
   */
  public static CookieManager provide(CookieManagerModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCookieManager());
  }
}
