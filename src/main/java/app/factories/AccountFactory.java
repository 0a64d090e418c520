package app.factories;

import analytics.EventLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AccountFactory implements Factory<AccountTracker> {

    /**
     * contextProvider supplies the EventLogger handed to each AccountTracker.
     */
    private final Provider<EventLogger> contextProvider;

    public AccountFactory(final Provider<EventLogger> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AccountTracker get() {
        // A new AccountTracker is built on every call.
        return provide(contextProvider.get());
    }

    public static AccountFactory create(final Provider<EventLogger> contextProvider) {
        return new AccountFactory(contextProvider);
    }

    public static AccountTracker provide(EventLogger eventLogger) {
        return new AccountTracker(eventLogger);
    }
}
