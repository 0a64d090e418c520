/*
 * A Dagger factory that builds an OrderOrchestratorService from a Retrofit and an AppConfiguration
 * through OrdersModule. Each get() reads both providers and calls the static provide method, which
 * rejects a null result. The factory itself caches nothing.
 */
package orders.di;

import app.config.AppConfiguration;
import com.renvalio.ordersapi.data.remote.service.OrderOrchestratorService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class OrderOrchestratorServiceFactory implements Factory<OrderOrchestratorService> {
    private final Provider<Retrofit> retrofitProvider;

    private final Provider<AppConfiguration> appConfigurationProvider;

    /**
     * The providers are only stored here; none is resolved until get() runs.
     */
    public OrderOrchestratorServiceFactory(Provider<Retrofit> retrofitProvider, Provider<AppConfiguration> appConfigurationProvider) {
        this.retrofitProvider = retrofitProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    /**
     * Delegates to OrdersModule.createOrderOrchestratorService; a null result throws here.
     */
    public static OrderOrchestratorService provideOrderOrchestratorService(Retrofit retrofit, AppConfiguration appConfiguration) {
        return Preconditions.checkNotNullFromProvides(OrdersModule.INSTANCE.createOrderOrchestratorService(retrofit, appConfiguration));
    }

    @Override
    public OrderOrchestratorService get() {
        // Every call reads both providers again and asks the module for a service, so any reuse of
        // instances depends on the providers.
        return provideOrderOrchestratorService(retrofitProvider.get(), appConfigurationProvider.get());
    }
}
