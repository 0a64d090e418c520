/*
 * Fetches restaurant info from a manifest URL built from the restaurant's SEO name and the
 * configured country, running on the IO context. Any thrown error is sent to the crash logger and
 * turned into an HTTP-status or unknown error, so callers get an outcome instead of an exception.
 */
package app.basket

import app.config.AppConfiguration
import app.config.Country
import app.coroutines.CoroutineContexts
import app.crashreport.CrashLogger
import app.restaurantinfo.RestaurantInfoError
import result.Result2 as Outcome
import result.ResultFactory
import com.renvalio.activebasketfinder.network.api.RestaurantInfoService
import com.renvalio.activebasketfinder.network.model.Restaurant
import java.net.URLEncoder
import kotlinx.coroutines.withContext
import resources.lowercaseName
import retrofit2.HttpException

class RestaurantInfoRepository(
  private val restaurantInfoService: RestaurantInfoService,
  private val coroutineContexts: CoroutineContexts,
  private val appConfiguration: AppConfiguration,
  private val countryCode: Country,
  private val crashLogger: CrashLogger
) {

  @Suppress("BlockingMethodInNonBlockingContext")
  private fun urlEncode(value: String): String = URLEncoder.encode(value, "utf-8")

  /**
   * Every failure is logged before it is mapped; only an HttpException keeps its status code.
   */
  private fun toFailure(error: Throwable): RestaurantInfoError {
    crashLogger.logException(error)
    return when (error) {
      is HttpException -> RestaurantInfoError.HttpError(error.code())
      else -> RestaurantInfoError.Unknown
    }
  }

  private fun getManifestUrl(restaurantSeoName: String): String {
    val baseUrl = appConfiguration.networkUrls.manifestBaseUrl
    // Example: the name "Pizza Place" lowercases to "pizza place" and URL-encodes to
    // "pizza+place", giving "<base>/pizza+place_<country>_manifest.json".
    return "$baseUrl/${urlEncode(restaurantSeoName.lowercase())}_${countryCode.lowercaseName()}_manifest.json"
  }

  suspend fun getRestaurantInfo(restaurantSeoName: String): Outcome<RestaurantInfoError, Restaurant> {
    return withContext(coroutineContexts.io) {
      val result: Outcome<Throwable, Restaurant> = try {
        ResultFactory.success(restaurantInfoService.getInfo(getManifestUrl(restaurantSeoName)))
      } catch (e: Throwable) {
        ResultFactory.failure(e)
      }
      ResultFactory.mapError(result) { toFailure(it) }
    }
  }
}
