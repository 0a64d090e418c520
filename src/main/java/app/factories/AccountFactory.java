package app.factories;

import analytics.EventLogger;

import ms0.a_2;

import xp0.e_2;

public final class AccountFactory implements e_2<AccountTracker> {

    /**
     * contextProvider supplies the EventLogger handed to each AccountTracker.
     */
    private final a_2<EventLogger> contextProvider;

    public AccountFactory(final a_2<EventLogger> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AccountTracker get() {
        // A new AccountTracker is built on every call.
        return provide(contextProvider.get());
    }

    public static AccountFactory create(final a_2<EventLogger> contextProvider) {
        return new AccountFactory(contextProvider);
    }

    public static AccountTracker provide(EventLogger eventLogger) {
        return new AccountTracker(eventLogger);
    }
}
