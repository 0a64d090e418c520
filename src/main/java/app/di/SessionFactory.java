package app.di;

import app.format.DistanceFormatter;
import preferences.Session;

public final class SessionFactory implements dagger.internal.Factory<DistanceFormatter> {

  /**
   * This is the only way to obtain a DistanceFormatter here. Callers must pass the NetworkModule2
   * and Session themselves.
   */
  public static DistanceFormatter provideSession(NetworkModule2 instance, Session session) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDistanceFormatterConfig(session));
  }

  @Override
  public DistanceFormatter get() {
    // No module or providers are held, so only the static provider can produce a value.
    throw new UnsupportedOperationException();
  }
}
