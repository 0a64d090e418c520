/*
 * Builds an AddressService from an event logger, a GetAddressUseCaseController, coroutine contexts
 * and a crash logger, each pulled from its own provider when get() runs. Because the controller
 * comes through a provider, any work needed to build it happens inside this get() call, before the
 * service is constructed. The static provide takes ready-made instances and creates a new service
 * on each call.
 */
package app.factories;

import analytics.EventLogger;

import app.crashreport.CrashLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.coroutines.CoroutineContexts;

public final class ServiceFactory implements Factory<AddressService> {

    private final Provider<EventLogger> contextProvider;
    /**
     * Supplies the controller that is passed second to AddressService, between the event logger
     * and the coroutine contexts.
     */
    private final Provider<GetAddressUseCaseController> firstDependencyProvider;
    private final Provider<CoroutineContexts> secondDependencyProvider;
    private final Provider<CrashLogger> thirdDependencyProvider;

    public ServiceFactory(final Provider<EventLogger> contextProvider, final Provider<GetAddressUseCaseController> firstDependencyProvider, final Provider<CoroutineContexts> secondDependencyProvider, final Provider<CrashLogger> thirdDependencyProvider) {
        this.contextProvider = contextProvider;
        this.firstDependencyProvider = firstDependencyProvider;
        this.secondDependencyProvider = secondDependencyProvider;
        this.thirdDependencyProvider = thirdDependencyProvider;
    }

    @Override
    public AddressService get() {
        return provide(contextProvider.get(), firstDependencyProvider.get(), secondDependencyProvider.get(), thirdDependencyProvider.get());
    }

    public static ServiceFactory create(final Provider<EventLogger> contextProvider, final Provider<GetAddressUseCaseController> firstDependencyProvider, final Provider<CoroutineContexts> secondDependencyProvider, final Provider<CrashLogger> thirdDependencyProvider) {
        return new ServiceFactory(contextProvider, firstDependencyProvider, secondDependencyProvider, thirdDependencyProvider);
    }

    public static AddressService provide(EventLogger eventLogger,
                                         GetAddressUseCaseController useCaseController,
                                         CoroutineContexts coroutineContexts,
                                         CrashLogger crashLogger) {
        // No value is checked for null; each is forwarded in the constructor's order.
        return new AddressService(eventLogger, useCaseController, coroutineContexts, crashLogger);
    }
}
