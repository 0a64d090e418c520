package app.messaging;

import frontend.FrontendEventsRepository;

import proactive.ProactiveMessagingManager;

import ms0.a_2;

import xp0.e_2;

import xv0.j0_2;

/**
 * Produces a MessagingEventsHandler whatever the class name says. Unlike the checkout factories,
 * it calls the constructor directly and does not pass the result through xp0.h_2.
 */
public final class AuthSessionFactory implements e_2<MessagingEventsHandler> {
  private final a_2<FrontendEventsRepository> storeProvider;

  private final a_2<j0_2> dataProvider;

  private final a_2<ProactiveMessagingManager> configProvider;

  public AuthSessionFactory(final a_2<FrontendEventsRepository> storeProvider,
      final a_2<j0_2> dataProvider,
      final a_2<ProactiveMessagingManager> configProvider) {
    this.storeProvider = storeProvider;
    this.dataProvider = dataProvider;
    this.configProvider = configProvider;
  }

  public static AuthSessionFactory create(final a_2<FrontendEventsRepository> storeProvider,
      final a_2<j0_2> dataProvider,
      final a_2<ProactiveMessagingManager> configProvider) {
    return new AuthSessionFactory(storeProvider, dataProvider, configProvider);
  }

  public static MessagingEventsHandler provideAuthSession(
      final FrontendEventsRepository frontendEventsRepository,
      final j0_2 ioDispatcher,
      final ProactiveMessagingManager proactiveMessagingManager) {
    // A new handler is constructed on every call, so two get() calls never return the same object
    // from this class.
    return new MessagingEventsHandler(frontendEventsRepository, ioDispatcher, proactiveMessagingManager);
  }

  @Override
  public MessagingEventsHandler get() {
    return provideAuthSession(storeProvider.get(), dataProvider.get(), configProvider.get());
  }
}
