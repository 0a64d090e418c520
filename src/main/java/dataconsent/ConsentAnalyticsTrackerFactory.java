/*
 * Dagger factory for ConsentAnalyticsTracker. get draws one value from each of the two providers
 * and passes them to newInstance, which calls the constructor. Each get therefore builds a new
 * tracker, while the providers decide whether the logger and tracker are shared. create and
 * newInstance let components build the factory or the tracker directly.
 */
package dataconsent;

import analytics.EventLogger;
import app.dataconsent.ConsentAnalyticsTracker;
import tracking.EventTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConsentAnalyticsTrackerFactory implements Factory<ConsentAnalyticsTracker> {
  private final Provider<EventLogger> eventLoggerProvider;

  /**
   * The wildcard accepts a provider of any EventTracker subtype.
   */
  private final Provider<? extends EventTracker> eventTrackerProvider;

  public ConsentAnalyticsTrackerFactory(final Provider<EventLogger> eventLoggerProvider,
      final Provider<? extends EventTracker> eventTrackerProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static ConsentAnalyticsTrackerFactory create(final Provider<EventLogger> eventLoggerProvider,
      final Provider<? extends EventTracker> eventTrackerProvider) {
    return new ConsentAnalyticsTrackerFactory(eventLoggerProvider, eventTrackerProvider);
  }

  public static ConsentAnalyticsTracker newInstance(final EventLogger eventLogger,
      final EventTracker eventTracker) {
    return new ConsentAnalyticsTracker(eventLogger, eventTracker);
  }

  @Override
  public ConsentAnalyticsTracker get() {
    // Queries the logger provider before the tracker provider.
    return newInstance(eventLoggerProvider.get(), eventTrackerProvider.get());
  }
}
