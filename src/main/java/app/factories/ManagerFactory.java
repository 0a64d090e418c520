package app.factories;

import analytics.EventLogger;

import app.crashreport.CrashLogger;
import app.core.CoroutineContexts;

import checkout.ui.util.CheckoutStore;

import auth.AuthStateProvider;

import app.settings.AppSettings;

import ms0.a_2;

import xp0.e_2;

import xv0.l0_2;

/**
 * Creates a GetAddressUseCaseController from seven providers. No instance is kept, so each get()
 * yields a new controller.
 */
public final class ManagerFactory implements e_2<GetAddressUseCaseController> {

    private final a_2<CoroutineContexts> firstProvider;
    private final a_2<EventLogger> contextProvider;
    /**
     * cacheProvider yields the AuthStateProvider and contextProvider yields the EventLogger; go by
     * the type, not the field name.
     */
    private final a_2<AuthStateProvider> cacheProvider;
    private final a_2<CheckoutStore> storeProvider;
    private final a_2<CrashLogger> loggerProvider;
    private final a_2<l0_2> clockProvider;
    private final a_2<AppSettings> settingsProvider;

    public ManagerFactory(final a_2<CoroutineContexts> firstProvider, final a_2<EventLogger> contextProvider, final a_2<AuthStateProvider> cacheProvider, final a_2<CheckoutStore> storeProvider, final a_2<CrashLogger> loggerProvider, final a_2<l0_2> clockProvider, final a_2<AppSettings> settingsProvider) {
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
        // The provider calls run left to right, in the same order as the constructor parameters.
        return provide(firstProvider.get(), contextProvider.get(), cacheProvider.get(), storeProvider.get(), loggerProvider.get(), clockProvider.get(), settingsProvider.get());
    }

    public static ManagerFactory create(final a_2<CoroutineContexts> firstProvider, final a_2<EventLogger> contextProvider, final a_2<AuthStateProvider> cacheProvider, final a_2<CheckoutStore> storeProvider, final a_2<CrashLogger> loggerProvider, final a_2<l0_2> clockProvider, final a_2<AppSettings> settingsProvider) {
        return new ManagerFactory(firstProvider, contextProvider, cacheProvider, storeProvider, loggerProvider, clockProvider, settingsProvider);
    }

    /**
     * Parameter order mirrors the GetAddressUseCaseController constructor. Every type is distinct,
     * so a reordering is caught at compile time.
     */
    public static GetAddressUseCaseController provide(CoroutineContexts coroutineContexts,
                                                      EventLogger eventLogger,
                                                      AuthStateProvider authStateProvider,
                                                      CheckoutStore checkoutStore,
                                                      CrashLogger crashLogger,
                                                      l0_2 clock,
                                                      AppSettings appSettings) {
        return new GetAddressUseCaseController(coroutineContexts, eventLogger, authStateProvider, checkoutStore, crashLogger, clock, appSettings);
    }
}
