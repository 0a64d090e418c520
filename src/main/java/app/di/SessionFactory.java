package app.di;

import app.format.DistanceFormatter;
import preferences.Session;

public final class SessionFactory implements xp0.e_2<DistanceFormatter> {

  /**
   * This is the only way to obtain a DistanceFormatter here. Callers must pass the NetworkModule2
   * and Session themselves.
   */
  public static DistanceFormatter provideSession(NetworkModule2 instance, Session session) {
    return xp0.h_2.e(instance.provideDistanceFormatterConfig(session));
  }

  @Override
  public DistanceFormatter get() {
    // No module or providers are held, so only the static provider can produce a value.
    throw new UnsupportedOperationException();
  }
}
