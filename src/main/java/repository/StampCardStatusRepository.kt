package repository

import app.config.Country
import app.coroutines.CoroutineContexts
import app.network.executeAndLogHttpCall
import com.privomex.tellenia.api.network.StampCardRestaurantData
import com.privomex.tellenia.api.network.StampCardStatus
import com.privomex.tellenia.api.network.TelleNiaService
import kotlinx.coroutines.withContext
import resources.lowercaseName
import result.Result2

/**
 * The signed-in consumer's stamp card at one restaurant, read on the IO context.
 */
class StampCardStatusRepository(
    private val telleNiaService: TelleNiaService,
    private val countryCode: Country,
    private val coroutineContexts: CoroutineContexts,
) {

    /** A restaurant without a stamp card for the consumer is a failure. */
    suspend fun getStampCardStatus(restaurantId: String): Result2<Throwable, StampCardStatus> =
        withContext(coroutineContexts.io()) {
            executeAndLogHttpCall(
                onSuccess = { },
                onFailure = { },
                transform = { body()?.statuses?.firstOrNull { it.restaurant.restaurantId == restaurantId } },
                httpCall = { telleNiaService.getStatus(countryCode.lowercaseName, restaurantId) },
            )
        }

    /** The restaurant's stamp card subscription; a status without one is a failure. */
    suspend fun getStampCardRestaurant(restaurantId: String): Result2<Throwable, StampCardRestaurantData> =
        when (val result = getStampCardStatus(restaurantId)) {
            is Result2.Success -> result.value.restaurantSubscriptionInfo
                ?.let { Result2.Success(StampCardRestaurantData(it)) }
                ?: Result2.Failure(IllegalStateException("No stamp card subscription for restaurant $restaurantId"))
            is Result2.Failure -> result
        }
}
