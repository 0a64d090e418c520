/*
 * Sends a menu-view tracking event for a restaurant. trackMenuView builds the URL from the
 * configured base URL, the country name and the restaurant id, copies each event field into the
 * network payload and enqueues the call with Retrofit. Successful responses are ignored, and
 * failures go to logException.
 */
package app.postcode

import app.config.AppConfiguration
import app.config.Country
import app.crashreport.DebugLog
import app.logging.HandledException
import app.tracking.events.RestaurantTrackerEvent
import com.google.gson.JsonSyntaxException
import com.renvalio.serp.screen.model.network.api.RestaurantTrackerApiService
import com.renvalio.serp.screen.model.network.api.RestaurantTrackerEventData
import java.io.EOFException
import java.net.UnknownHostException
import kirk.logging.KirkLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class RestaurantTracker(
    private val appConfiguration: AppConfiguration,
    private val apiService: RestaurantTrackerApiService,
    private val kirkLogger: KirkLogger,
    private val countryCode: Country
) {
    fun trackMenuView(restaurantId: Long, data: RestaurantTrackerEvent) {
        val country = countryCode.name
        // For restaurant 42 this gives <baseUrl>/restaurants/<country name>/42/menu-views.
        val url = appConfiguration.networkUrls.baseUrl + "/restaurants/" + country + "/" + restaurantId + "/menu-views"
        val eventData: RestaurantTrackerEventData = RestaurantTrackerEventData(
            data.latitude,
            data.longitude,
            data.app,
            data.gaUserId,
            data.anonymousUserId,
            data.globalUserId,
            data.menuDisplayedTimestampUtc,
            data.searchDisplayedTimestampUtc,
            data.conversationId,
            data.isPromoted,
            data.deliveryArea,
            data.sortApplied,
            data.resultMode,
            data.positionInRestaurantList,
            data.positionInCandidateList
        )

        // enqueue returns at once and runs the call asynchronously, so the caller never learns the
        // outcome; Retrofit also delivers HTTP error statuses to onResponse, where they go
        // unhandled.
        apiService.sendSelectEvent(url, eventData).enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {
                logException(t)
            }
        })
    }

    private fun logException(e: Throwable) {
        kirkLogger.logHandledException(HandledException(e))
        // Every failure is first recorded as a handled exception; only the debug text then varies,
        // with an EOFException logged as a missing response body.
        if ((e is HttpException || e is UnknownHostException) || e is JsonSyntaxException) {
            DebugLog.logDebug("RestaurantTrackerApi: \n Restaurant tracking exception $e")
        } else if (e is EOFException) {
            DebugLog.logDebug("RestaurantTrackerApi: \n No response body $e")
        } else {
            DebugLog.logDebug(e.toString())
        }
    }
}
