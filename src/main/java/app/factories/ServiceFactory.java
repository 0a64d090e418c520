package app.factories;

import analytics.EventLogger;

import app.crashreport.CrashLogger;

import ms0.a_2;

import xp0.e_2;

import app.coroutines.CoroutineContexts;

/**
 * Builds a new AddressService on each get(), pulling all four dependencies from their providers.
 */
public final class ServiceFactory implements e_2<AddressService> {

    private final a_2<EventLogger> contextProvider;
    private final a_2<GetAddressUseCaseController> firstDependencyProvider;
    private final a_2<CoroutineContexts> secondDependencyProvider;
    private final a_2<CrashLogger> thirdDependencyProvider;

    public ServiceFactory(final a_2<EventLogger> contextProvider, final a_2<GetAddressUseCaseController> firstDependencyProvider, final a_2<CoroutineContexts> secondDependencyProvider, final a_2<CrashLogger> thirdDependencyProvider) {
        this.contextProvider = contextProvider;
        this.firstDependencyProvider = firstDependencyProvider;
        this.secondDependencyProvider = secondDependencyProvider;
        this.thirdDependencyProvider = thirdDependencyProvider;
    }

    @Override
    public AddressService get() {
        // Java evaluates these arguments left to right, so the providers are queried in
        // declaration order.
        return provide(contextProvider.get(), firstDependencyProvider.get(), secondDependencyProvider.get(), thirdDependencyProvider.get());
    }

    public static ServiceFactory create(final a_2<EventLogger> contextProvider, final a_2<GetAddressUseCaseController> firstDependencyProvider, final a_2<CoroutineContexts> secondDependencyProvider, final a_2<CrashLogger> thirdDependencyProvider) {
        return new ServiceFactory(contextProvider, firstDependencyProvider, secondDependencyProvider, thirdDependencyProvider);
    }

    /**
     * Arguments reach the AddressService constructor in this order. All four types differ, so a
     * swapped argument fails to compile rather than wiring the wrong object.
     */
    public static AddressService provide(EventLogger eventLogger,
                                         GetAddressUseCaseController useCaseController,
                                         CoroutineContexts coroutineContexts,
                                         CrashLogger crashLogger) {
        return new AddressService(eventLogger, useCaseController, coroutineContexts, crashLogger);
    }
}
