package tellenia.repository

import app.config.Country
import app.coroutines.CoroutineContexts
import com.privomex.tellenia.api.network.AllStampCardData
import com.privomex.tellenia.api.network.TelleNiaService
import kotlinx.coroutines.withContext
import resources.lowercaseName
import result.Result2
import retrofit2.HttpException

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
    suspend fun getAllTelleNia(): Result2<Throwable, AllStampCardData> = withContext(coroutineContexts.io) {
        Result2.catching {
            val response = telleNiaService.getStatus(countryCode.lowercaseName(), null)
            if (!response.isSuccessful) throw HttpException(response)
            response.body() ?: throw IllegalStateException("Stamp card status without a body")
        }
    }
}
