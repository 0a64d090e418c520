/*
 * Builds a BasketRepository from eleven collaborators, each obtained through its own javax.inject
 * Provider held in a final field. The constructor and the static create method only store the
 * providers, and nothing is resolved until get() runs. Each get() call asks every provider once,
 * in field order, and hands the results to the static provide method. provide calls new
 * BasketRepository with them in that same order, so every call yields a new repository even when
 * the providers return shared objects. provide can also be called directly with ready-made
 * instances, skipping the providers entirely.
 */
package app.basket5;

import com.renvalio.basketapi.network.api.BasketService;

import app.factory.AcceptLanguageProvider;
import app.featureflags.MenuMultiLanguageFeature;
import app.basket3.BasketStateHolder;
import app.basket3.HttpErrorMapper;

import app.errors.ErrorMapper;

import app.coroutines.CoroutineContexts;

import java.time.Clock;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BasketManagerFactory implements Factory<BasketRepository> {

    private final Provider<BasketService> serviceProvider;
    private final Provider<BasketStorage> storageProvider;
    private final Provider<CoroutineContexts> coroutineContextsProvider;
    private final Provider<Clock> clockProvider;
    private final Provider<HttpErrorMapper> httpErrorMapperProvider;
    private final Provider<BasketErrorReporter> errorReporterProvider;
    private final Provider<ErrorMapper> errorMapperProvider;
    private final Provider<BasketStateHolder> stateHolderProvider;
    private final Provider<MenuMultiLanguageFeature> menuMultiLanguageFeatureProvider;
    /**
     * Supplies the AcceptLanguageProvider that provide receives as coreComponent and passes tenth
     * to the repository.
     */
    private final Provider<AcceptLanguageProvider> coreComponentProvider;
    /**
     * Supplies the CyneZaMapper, which is passed last to the repository.
     */
    private final Provider<CyneZaMapper> cyneZaMapperProvider;

    public BasketManagerFactory(final Provider<BasketService> serviceProvider, final Provider<BasketStorage> storageProvider, final Provider<CoroutineContexts> coroutineContextsProvider, final Provider<Clock> clockProvider, final Provider<HttpErrorMapper> httpErrorMapperProvider, final Provider<BasketErrorReporter> errorReporterProvider, final Provider<ErrorMapper> errorMapperProvider, final Provider<BasketStateHolder> stateHolderProvider, final Provider<MenuMultiLanguageFeature> menuMultiLanguageFeatureProvider, final Provider<AcceptLanguageProvider> coreComponentProvider, final Provider<CyneZaMapper> cyneZaMapperProvider) {
        this.serviceProvider = serviceProvider;
        this.storageProvider = storageProvider;
        this.coroutineContextsProvider = coroutineContextsProvider;
        this.clockProvider = clockProvider;
        this.httpErrorMapperProvider = httpErrorMapperProvider;
        this.errorReporterProvider = errorReporterProvider;
        this.errorMapperProvider = errorMapperProvider;
        this.stateHolderProvider = stateHolderProvider;
        this.menuMultiLanguageFeatureProvider = menuMultiLanguageFeatureProvider;
        this.coreComponentProvider = coreComponentProvider;
        this.cyneZaMapperProvider = cyneZaMapperProvider;
    }

    @Override
    public BasketRepository get() {
        // If any provider throws, the exception escapes get() and no repository is built; the
        // providers listed before the failing one have already been called by then.
        return provide(
                serviceProvider.get(),
                storageProvider.get(),
                coroutineContextsProvider.get(),
                clockProvider.get(),
                httpErrorMapperProvider.get(),
                errorReporterProvider.get(),
                errorMapperProvider.get(),
                stateHolderProvider.get(),
                menuMultiLanguageFeatureProvider.get(),
                coreComponentProvider.get(),
                cyneZaMapperProvider.get());
    }

    /**
     * Has the same effect as the public constructor: both take the providers in the same order and
     * do no null checks, so a null provider only fails later, when get() dereferences it.
     */
    public static BasketManagerFactory create(final Provider<BasketService> serviceProvider, final Provider<BasketStorage> storageProvider, final Provider<CoroutineContexts> coroutineContextsProvider, final Provider<Clock> clockProvider, final Provider<HttpErrorMapper> httpErrorMapperProvider, final Provider<BasketErrorReporter> errorReporterProvider, final Provider<ErrorMapper> errorMapperProvider, final Provider<BasketStateHolder> stateHolderProvider, final Provider<MenuMultiLanguageFeature> menuMultiLanguageFeatureProvider, final Provider<AcceptLanguageProvider> coreComponentProvider, final Provider<CyneZaMapper> cyneZaMapperProvider) {
        return new BasketManagerFactory(serviceProvider, storageProvider, coroutineContextsProvider, clockProvider, httpErrorMapperProvider, errorReporterProvider, errorMapperProvider, stateHolderProvider, menuMultiLanguageFeatureProvider, coreComponentProvider, cyneZaMapperProvider);
    }

    public static BasketRepository provide(
            BasketService basketService,
            BasketStorage basketStorage,
            CoroutineContexts coroutineContexts,
            Clock clock,
            HttpErrorMapper httpErrorMapper,
            BasketErrorReporter basketErrorReporter,
            ErrorMapper errorMapper,
            BasketStateHolder basketStateHolder,
            MenuMultiLanguageFeature menuMultiLanguageFeature,
            AcceptLanguageProvider coreComponent,
            CyneZaMapper cyneZaMapper) {

        // The argument order must follow BasketRepository's constructor, which is also the order
        // of provide's parameters and of the provider reads in get().
        return new BasketRepository(
                basketService,
                basketStorage,
                coroutineContexts,
                clock,
                httpErrorMapper,
                basketErrorReporter,
                errorMapper,
                basketStateHolder,
                menuMultiLanguageFeature,
                coreComponent,
                cyneZaMapper);
    }
}
