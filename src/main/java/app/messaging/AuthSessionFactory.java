/*
 * Supplies a MessagingEventsHandler built directly from a FrontendEventsRepository, a
 * CoroutineDispatcher and a ProactiveMessagingManager.
 */
package app.messaging;

import app.frontendevents.FrontendEventsRepository;

import app.proactivemessaging.ProactiveMessagingManager;

import javax.inject.Provider;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Produces a MessagingEventsHandler whatever the class name says. Unlike the checkout factories,
 * it calls the constructor directly and does not pass the result through Preconditions.checkNotNullFromProvides.
 */
public final class AuthSessionFactory implements Factory<MessagingEventsHandler> {
  /**
   * Field names do not match their types: storeProvider yields the FrontendEventsRepository,
   * dataProvider the CoroutineDispatcher and configProvider the ProactiveMessagingManager.
   */
  private final Provider<FrontendEventsRepository> storeProvider;

  private final Provider<CoroutineDispatcher> dataProvider;

  private final Provider<ProactiveMessagingManager> configProvider;

  public AuthSessionFactory(final Provider<FrontendEventsRepository> storeProvider,
      final Provider<CoroutineDispatcher> dataProvider,
      final Provider<ProactiveMessagingManager> configProvider) {
    this.storeProvider = storeProvider;
    this.dataProvider = dataProvider;
    this.configProvider = configProvider;
  }

  public static AuthSessionFactory create(final Provider<FrontendEventsRepository> storeProvider,
      final Provider<CoroutineDispatcher> dataProvider,
      final Provider<ProactiveMessagingManager> configProvider) {
    return new AuthSessionFactory(storeProvider, dataProvider, configProvider);
  }

  /**
   * Calls the handler constructor with the arguments in this order and passes the dispatcher in as
   * ioDispatcher; nothing is checked or cached.
   */
  public static MessagingEventsHandler provideAuthSession(
      final FrontendEventsRepository frontendEventsRepository,
      final CoroutineDispatcher ioDispatcher,
      final ProactiveMessagingManager proactiveMessagingManager) {
    return new MessagingEventsHandler(frontendEventsRepository, ioDispatcher, proactiveMessagingManager);
  }

  @Override
  public MessagingEventsHandler get() {
    // Resolves the three providers in field order and constructs a new handler on every call.
    return provideAuthSession(storeProvider.get(), dataProvider.get(), configProvider.get());
  }
}
