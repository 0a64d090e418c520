/*
 * Supplies ExperimentTracker objects to the injection graph, constructing a new one each time it
 * is asked. It keeps only its two providers, with no state of its own.
 */
package app.featureflags;

import analytics.EventLogger;
import events.TimestampProvider;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds an ExperimentTracker from an event logger and a timestamp provider. It uses no feature
 * factory.
 */
public final class SessionFactory implements Factory<ExperimentTracker> {
  private final Provider<EventLogger> firstProvider;

  private final Provider<TimestampProvider> secondProvider;

  public SessionFactory(Provider<EventLogger> firstProvider,
      Provider<TimestampProvider> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static SessionFactory create(Provider<EventLogger> firstProvider,
      Provider<TimestampProvider> secondProvider) {
    return new SessionFactory(firstProvider, secondProvider);
  }

  /**
   * Direct construction path; get() passes the providers' results here with the logger first and
   * the timestamp source second.
   */
  public static ExperimentTracker newInstance(EventLogger arg0, TimestampProvider arg1) {
    return new ExperimentTracker(arg0, arg1);
  }

  @Override
  public ExperimentTracker get() {
    // The logger is fetched before the timestamp provider because Java evaluates arguments left to
    // right; if either provider throws, no tracker is created.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
