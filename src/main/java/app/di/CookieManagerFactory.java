package app.di;

import android.webkit.CookieManager;
import dagger.internal.Factory;

public final class CookieManagerFactory implements Factory<CookieManager> {
  /**
   * Static only; returns whatever CookieManager the module supplies.
   */
  public static CookieManager provide(CookieManagerModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCookieManager());
  }
}
