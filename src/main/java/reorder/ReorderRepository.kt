/*
 * Reorders an earlier order through the reorder service and returns the outcome as a Result2, so
 * exceptions do not escape to the caller.
 */
package reorder

import app.config.Country
import com.renvalio.reorder.api.service.ReorderService
import app.coroutines.CoroutineContexts
import kotlinx.coroutines.withContext
import app.reorder.response.ReorderResponse
import resources.lowercaseName
import result.Result2
import result.error
import result.success

class ReorderRepository(
    private val reorderService: ReorderService,
    private val countryCode: Country,
    private val coroutineContexts: CoroutineContexts,
) {

    suspend fun reorder(orderId: String): Result2<Throwable, ReorderResponse> {
        // The service call runs on the io context, with the country passed in its lowercase name
        // form.
        return withContext(coroutineContexts.io) {
            try {
                success(
                    reorderService.reorder(countryCode.lowercaseName, orderId),
                )
            } catch (error: Throwable) {
                // Any Throwable from the service call becomes the error side instead of being
                // rethrown.
                error(error)
            }
        }
    }
}
