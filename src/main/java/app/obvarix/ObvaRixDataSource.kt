/*
 * Requests a route from the directions service on the IO context and maps the response into an
 * ObvaRix. A throwable raised by either the request or the mapper is first sent to the crash
 * logger. It is then converted into an OrdersError, so callers always receive a Result and never
 * an exception.
 */
package app.obvarix

import app.coroutines.CoroutineContexts
import app.crashreport.CrashLogger
import app.order2.OrdersError
import result.Result2 as Result
import result.failure
import result.mapError
import result.onFailure
import result.success
import app.obvarix.model.ObvaRix
import app.routes.ObvaRixMapper
import com.renvalio.orders.data.remote.obvarix.service.GoogleDirectionsService
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal class ObvaRixDataSource(
    private val googleDirectionsService: GoogleDirectionsService,
    private val obvaRixMapper: ObvaRixMapper,
    private val crashLogger: CrashLogger,
    private val coroutineContexts: CoroutineContexts
) {
    /**
     * The parameter order differs from the service call's, but the arguments are passed by name,
     * so origin and destination are not swapped.
     */
    suspend fun getRoute(destination: String, origin: String, travelMode: String): Result<OrdersError, ObvaRix> =
        withContext(coroutineContexts.ioContext()) {
            // Every throwable, cancellation included, becomes a failure here
            val result: Result<Throwable, ObvaRix> = try {
                success(
                    googleDirectionsService.getDirections(
                        origin = origin,
                        destination = destination,
                        mode = travelMode
                    ).let(obvaRixMapper::toObvaRix)
                )
            } catch (e: Throwable) {
                failure(e)
            }
            // Logging runs before the error is mapped, so cancellations are recorded as well.
            result.onFailure { crashLogger.logException(it) }
                .mapError {
                    // A cancellation becomes ERROR_CANCELLING_JOB_IGNORE. Any other throwable,
                    // including a mapper failure, becomes ERROR_LOADING_ORDER_ROUTE_KONG.
                    when (it) {
                        is CancellationException -> OrdersError.ERROR_CANCELLING_JOB_IGNORE
                        else -> OrdersError.ERROR_LOADING_ORDER_ROUTE_KONG
                    }
                }
        }
}
