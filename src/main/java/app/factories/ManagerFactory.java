/*
 * Builds a GetAddressUseCaseController from seven collaborators: coroutine contexts, an event
 * logger, the auth state provider, the checkout store, a crash logger, a CoroutineScope and app
 * settings. The providers are only stored at construction. Each get() call reads all seven once,
 * in that order, and passes the results to the static provide, which constructs a new controller,
 * so the factory caches nothing.
 */
package app.factories;

import analytics.EventLogger;

import app.crashreport.CrashLogger;
import app.coroutines.CoroutineContexts;

import checkout.ui.util.CheckoutStore;

import auth.AuthStateProvider;

import app.settings.AppSettings;

import javax.inject.Provider;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineScope;

public final class ManagerFactory implements Factory<GetAddressUseCaseController> {

    /**
     * Supplies the CoroutineContexts, which become the controller's first argument.
     */
    private final Provider<CoroutineContexts> firstProvider;
    private final Provider<EventLogger> contextProvider;
    private final Provider<AuthStateProvider> cacheProvider;
    private final Provider<CheckoutStore> storeProvider;
    private final Provider<CrashLogger> loggerProvider;
    /**
     * Supplies the CoroutineScope that provide receives under the parameter name clock and passes
     * sixth to the controller.
     */
    private final Provider<CoroutineScope> clockProvider;
    private final Provider<AppSettings> settingsProvider;

    public ManagerFactory(final Provider<CoroutineContexts> firstProvider, final Provider<EventLogger> contextProvider, final Provider<AuthStateProvider> cacheProvider, final Provider<CheckoutStore> storeProvider, final Provider<CrashLogger> loggerProvider, final Provider<CoroutineScope> clockProvider, final Provider<AppSettings> settingsProvider) {
        this.firstProvider = firstProvider;
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
        this.storeProvider = storeProvider;
        this.loggerProvider = loggerProvider;
        this.clockProvider = clockProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public GetAddressUseCaseController get() {
        // Java evaluates the arguments left to right, so if one provider throws, the ones before
        // it have already run and no controller is built.
        return provide(firstProvider.get(), contextProvider.get(), cacheProvider.get(), storeProvider.get(), loggerProvider.get(), clockProvider.get(), settingsProvider.get());
    }

    public static ManagerFactory create(final Provider<CoroutineContexts> firstProvider, final Provider<EventLogger> contextProvider, final Provider<AuthStateProvider> cacheProvider, final Provider<CheckoutStore> storeProvider, final Provider<CrashLogger> loggerProvider, final Provider<CoroutineScope> clockProvider, final Provider<AppSettings> settingsProvider) {
        return new ManagerFactory(firstProvider, contextProvider, cacheProvider, storeProvider, loggerProvider, clockProvider, settingsProvider);
    }

    public static GetAddressUseCaseController provide(CoroutineContexts coroutineContexts,
                                                      EventLogger eventLogger,
                                                      AuthStateProvider authStateProvider,
                                                      CheckoutStore checkoutStore,
                                                      CrashLogger crashLogger,
                                                      CoroutineScope clock,
                                                      AppSettings appSettings) {
        // The argument order must match GetAddressUseCaseController's constructor; provide makes
        // no null checks and forwards each value as given.
        return new GetAddressUseCaseController(coroutineContexts, eventLogger, authStateProvider, checkoutStore, crashLogger, clock, appSettings);
    }
}
