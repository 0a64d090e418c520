/*
 * Supplies the StringBuilderPerformanceLogger from
 * PerformanceTimerModule.INSTANCE.provideLogcatTimer, which takes no inputs. The factory holds no
 * state, so create() returns one shared instance; the nested holder class creates it on first use.
 */
package app.di;

import app.tracing.StringBuilderPerformanceLogger;
import dagger.internal.Factory;

public final class SingletonProviderFactory implements Factory<StringBuilderPerformanceLogger> {
  public static SingletonProviderFactory create() {
    return InstanceHolder.getInstance();
  }

  public static StringBuilderPerformanceLogger provide() {
    // Called on every get(), so each call asks the module again; a null result raises a
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(PerformanceTimerModule.INSTANCE.provideLogcatTimer());
  }

  @Override
  public StringBuilderPerformanceLogger get() {
    return provide();
  }

  private static final class InstanceHolder {
    private static final SingletonProviderFactory instance = new SingletonProviderFactory();

    static SingletonProviderFactory getInstance() {
      return instance;
    }
  }
}
