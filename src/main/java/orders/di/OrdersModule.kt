package orders.di

import auth.AuthStateProvider
import app.config.AppConfiguration
import app.util.ConnectivityChecker
import app.crashreport.CrashLogger
import com.renvalio.ordersapi.data.remote.service.OrderOrchestratorService
import order.data.OrderDataSource
import order.OrderService
import orders.repository.OrdersRepositoryImpl
import retrofit2.Retrofit

/**
 * Each call builds a new instance; nothing here is cached. The orchestrator service comes from
 * newBuilder, so it keeps the passed Retrofit's client and converters while that instance keeps
 * its own base URL.
 */
object OrdersModule {
    /**
     * Creates an OrderOrchestratorService instance with the correct base URL
     */
    fun createOrderOrchestratorService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): OrderOrchestratorService {
        // Get the orchestrator base URL from app configuration
        val orchestratorBaseUrl = appConfiguration.networkUrls.orchestratorBaseUrl()

        // Create a new Retrofit instance with the orchestrator base URL
        val orchestratorRetrofit =
            retrofit
                .newBuilder()
                .baseUrl(orchestratorBaseUrl)
                .build()

        // Create and return the OrderOrchestratorService
        return orchestratorRetrofit.create(OrderOrchestratorService::class.java)
    }

    /**
     * Creates an OrderRepository instance
     *
     */
    fun createOrderRepository(
        orderDataSource: OrderDataSource,
        connectivityChecker: ConnectivityChecker,
        authStateProvider: AuthStateProvider,
        crashLogger: CrashLogger,
    ): OrderService {
        // Callers see only OrderService, so the implementation can change without touching them.
        return OrdersRepositoryImpl(
            orderDataSource = orderDataSource,
            connectivityChecker = connectivityChecker,
            authStateProvider = authStateProvider,
            crashLogger = crashLogger,
        )
    }
}
