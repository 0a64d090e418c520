/*
 * Supplies a Context by passing the Application from its provider to
 * CoreModule.provideApplicationContext. It has no static create method, so it is built with its
 * constructor.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextFactory implements Factory<Context> {
  private final CoreModule module;

  private final Provider<Application> application;

  public ContextFactory(CoreModule module, Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  @Override
  public Context get() {
    return provideContext(this.module, this.application.get());
  }

  public static Context provideContext(CoreModule coreModule, Application application) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(
        coreModule.provideApplicationContext(application));
  }
}
