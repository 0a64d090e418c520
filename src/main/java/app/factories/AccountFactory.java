/*
 * Supplies AuthEventLogger objects, each wrapping the EventLogger that its provider returns at
 * that moment. create and the constructor only store the provider, and provide builds the logger
 * directly from a given EventLogger.
 */
package app.factories;

import analytics.EventLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AccountFactory implements Factory<AuthEventLogger> {

    /**
     * contextProvider supplies the EventLogger handed to each AuthEventLogger.
     */
    private final Provider<EventLogger> contextProvider;

    public AccountFactory(final Provider<EventLogger> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AuthEventLogger get() {
        // A new AuthEventLogger is built on every call.
        return provide(contextProvider.get());
    }

    public static AccountFactory create(final Provider<EventLogger> contextProvider) {
        return new AccountFactory(contextProvider);
    }

    /**
     * Can be called without a factory instance.
     */
    public static AuthEventLogger provide(EventLogger eventLogger) {
        return new AuthEventLogger(eventLogger);
    }
}
