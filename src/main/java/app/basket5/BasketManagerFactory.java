package app.basket5;

import com.renvalio.basketapi.network.api.BasketService;

import app.factory.CoreComponent;
import app.featureflags.MenuMultiLanguageFeature;
import app.basket3.BasketStateHolder;
import app.basket3.HttpErrorMapper;

import app.errors.ErrorMapper;

import app.coroutines.CoroutineContexts;

import java.time.Clock;

import ms0.a_2;

import xp0.e_2;

/**
 * Assembles BasketRepository from eleven providers. Nothing is cached, so every get() resolves
 * each provider again and returns a new repository.
 */
public final class BasketManagerFactory implements e_2<BasketRepository> {

    private final a_2<BasketService> serviceProvider;
    private final a_2<BasketStorage> storageProvider;
    private final a_2<CoroutineContexts> coroutineContextsProvider;
    /**
     * The Clock arrives through a provider, so the repository gets whichever clock the graph
     * binds.
     */
    private final a_2<Clock> clockProvider;
    private final a_2<HttpErrorMapper> httpErrorMapperProvider;
    private final a_2<BasketErrorReporter> errorReporterProvider;
    private final a_2<ErrorMapper> errorMapperProvider;
    private final a_2<BasketStateHolder> stateHolderProvider;
    private final a_2<MenuMultiLanguageFeature> menuMultiLanguageFeatureProvider;
    private final a_2<CoreComponent> coreComponentProvider;
    private final a_2<CyneZaMapper> cyneZaMapperProvider;

    public BasketManagerFactory(final a_2<BasketService> serviceProvider, final a_2<BasketStorage> storageProvider, final a_2<CoroutineContexts> coroutineContextsProvider, final a_2<Clock> clockProvider, final a_2<HttpErrorMapper> httpErrorMapperProvider, final a_2<BasketErrorReporter> errorReporterProvider, final a_2<ErrorMapper> errorMapperProvider, final a_2<BasketStateHolder> stateHolderProvider, final a_2<MenuMultiLanguageFeature> menuMultiLanguageFeatureProvider, final a_2<CoreComponent> coreComponentProvider, final a_2<CyneZaMapper> cyneZaMapperProvider) {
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
        // The providers are queried top to bottom, in parameter order. Any provider that creates
        // objects does so in this sequence.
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

    public static BasketManagerFactory create(final a_2<BasketService> serviceProvider, final a_2<BasketStorage> storageProvider, final a_2<CoroutineContexts> coroutineContextsProvider, final a_2<Clock> clockProvider, final a_2<HttpErrorMapper> httpErrorMapperProvider, final a_2<BasketErrorReporter> errorReporterProvider, final a_2<ErrorMapper> errorMapperProvider, final a_2<BasketStateHolder> stateHolderProvider, final a_2<MenuMultiLanguageFeature> menuMultiLanguageFeatureProvider, final a_2<CoreComponent> coreComponentProvider, final a_2<CyneZaMapper> cyneZaMapperProvider) {
        return new BasketManagerFactory(serviceProvider, storageProvider, coroutineContextsProvider, clockProvider, httpErrorMapperProvider, errorReporterProvider, errorMapperProvider, stateHolderProvider, menuMultiLanguageFeatureProvider, coreComponentProvider, cyneZaMapperProvider);
    }

    /**
     * Parameter order must match the BasketRepository constructor. All eleven types are distinct,
     * so a swap fails to compile. Adding a dependency means updating the fields, the constructor,
     * create, get and this method together.
     */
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
            CoreComponent coreComponent,
            CyneZaMapper cyneZaMapper) {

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
