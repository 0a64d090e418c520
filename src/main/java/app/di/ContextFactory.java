package app.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  @Override
  public Context get() {
    return provideContext(null, null);
  }

  /**
   * Returns CoreModule's application context for the given Application. A null result throws
   * NullPointerException.
   */
  public static Context provideContext(CoreModule coreModule, Application application) {
    return Preconditions.checkNotNullFromProvides(
        coreModule.provideApplicationContext(application));
  }
}
