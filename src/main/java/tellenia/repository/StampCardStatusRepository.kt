package tellenia.repository

import app.config.Country
import app.coroutines.CoroutineContexts
import app.network.executeAndLogHttpCall
import com.privomex.tellenia.api.network.AllStampCardData
import com.privomex.tellenia.api.network.StampCardRestaurantData
import com.privomex.tellenia.api.network.StampCardStatus
import com.privomex.tellenia.api.network.TelleNiaService
import kotlinx.coroutines.withContext
import resources.lowercaseName
import result.Result2

/**
 * The signed-in consumer's stamp cards from TelleNiaService, fetched on the IO context. An
 * unsuccessful response, an empty body or a failed call comes back as the failure.
 */
class StampCardStatusRepository(
    private val telleNiaService: TelleNiaService,
    private val countryCode: Country,
    private val coroutineContexts: CoroutineContexts
) {

    /** Every restaurant's stamp card of the consumer. */
    suspend fun getAllTelleNia(): Result2<Throwable, AllStampCardData> = getStatus(null) { body() }

    /** The consumer's stamp card at one restaurant; a restaurant without one is a failure. */
    suspend fun getStampCardStatus(restaurantId: String): Result2<Throwable, StampCardStatus> =
        getStatus(restaurantId) { body()?.statuses?.firstOrNull { it.restaurant.restaurantId == restaurantId } }

    /** The restaurant's stamp card subscription; a status without one is a failure. */
    suspend fun getStampCardRestaurant(restaurantId: String): Result2<Throwable, StampCardRestaurantData> =
        when (val result = getStampCardStatus(restaurantId)) {
            is Result2.Success -> result.value.restaurantSubscriptionInfo
                ?.let { Result2.Success(StampCardRestaurantData(it)) }
                ?: Result2.Failure(IllegalStateException("No stamp card subscription for restaurant $restaurantId"))
            is Result2.Failure -> result
        }

    private suspend fun <R> getStatus(
        restaurantId: String?,
        transform: retrofit2.Response<AllStampCardData>.() -> R?,
    ): Result2<Throwable, R> = withContext(coroutineContexts.io) {
        executeAndLogHttpCall(
            onSuccess = { },
            onFailure = { },
            transform = transform,
            httpCall = { telleNiaService.getStatus(countryCode.lowercaseName(), restaurantId) },
        )
    }
}
