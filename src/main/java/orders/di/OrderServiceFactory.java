/*
 * A Dagger factory for OrderService. It gathers an OrderDataSource, a ConnectivityChecker, an
 * AuthStateProvider and a CrashLogger from their providers and hands them to
 * OrdersModule.createOrderRepository. get() resolves all four providers on every call and passes
 * them to the static provide method, which rejects a null result. The factory caches nothing, so
 * each get() returns whatever the module builds from the providers' current values.
 */
package orders.di;

import app.crashreport.CrashLogger;
import app.util.ConnectivityChecker;
import auth.AuthStateProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import order.OrderService;
import order.data.OrderDataSource;

public final class OrderServiceFactory implements Factory<OrderService> {
    private final Provider<OrderDataSource> orderDataSourceProvider;

    private final Provider<ConnectivityChecker> connectivityCheckerProvider;

    private final Provider<AuthStateProvider> authStateProvider;

    private final Provider<CrashLogger> crashLoggerProvider;

    /**
     * Building the factory resolves none of the dependencies; each provider is called only inside
     * get().
     */
    public OrderServiceFactory(Provider<OrderDataSource> orderDataSourceProvider, Provider<ConnectivityChecker> connectivityCheckerProvider, Provider<AuthStateProvider> authStateProvider, Provider<CrashLogger> crashLoggerProvider) {
        this.orderDataSourceProvider = orderDataSourceProvider;
        this.connectivityCheckerProvider = connectivityCheckerProvider;
        this.authStateProvider = authStateProvider;
        this.crashLoggerProvider = crashLoggerProvider;
    }

    /**
     * Delegates to OrdersModule.createOrderRepository; a null result throws here.
     */
    public static OrderService provideOrderService(OrderDataSource orderDataSource, ConnectivityChecker connectivityChecker, AuthStateProvider authStateProvider, CrashLogger crashLogger) {
        // The object returned as OrderService is whatever createOrderRepository builds from these
        // four arguments.
        return Preconditions.checkNotNullFromProvides(OrdersModule.INSTANCE.createOrderRepository(orderDataSource, connectivityChecker, authStateProvider, crashLogger));
    }

    @Override
    public OrderService get() {
        // The four providers are read in the order of provideOrderService's parameters, once each
        // per call.
        return provideOrderService(orderDataSourceProvider.get(), connectivityCheckerProvider.get(), authStateProvider.get(), crashLoggerProvider.get());
    }
}
