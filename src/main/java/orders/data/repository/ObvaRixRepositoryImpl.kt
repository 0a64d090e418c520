/*
 * Fetches a route from origin to destination through the data source, checking connectivity first.
 * With no connection it returns an OrdersError.NO_INTERNET failure without calling the data
 * source.
 */
package orders.data.repository

import app.order.data.DirectionsRepository
import app.order2.OrdersError
import result.Result2
import result.fail
import app.obvarix.ObvaRixDataSource
import app.obvarix.model.ObvaRix
import app.util.ConnectivityChecker

class ObvaRixRepositoryImpl(
    private val obvaRixDataSource: ObvaRixDataSource,
    private val connectivityChecker: ConnectivityChecker
) : DirectionsRepository {
    override suspend fun getRoute(
        origin: String,
        destination: String,
        mode: String
    ): Result2<OrdersError, ObvaRix> {
        return runIfConnected {
            obvaRixDataSource.getRoute(
                origin = origin,
                destination = destination,
                mode = mode
            )
        }
    }

    /**
     * Connectivity is checked only once, before the call. A drop during the call surfaces only
     * through the data source's own result.
     */
    private suspend fun <T> runIfConnected(
        apiCall: suspend () -> Result2<OrdersError, T>
    ): Result2<OrdersError, T> {
        if (!connectivityChecker.isConnected()) {
            return fail(OrdersError.NO_INTERNET)
        }
        return apiCall()
    }
}
