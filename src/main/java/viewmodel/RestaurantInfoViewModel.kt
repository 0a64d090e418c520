/*
 * Builds a restaurant's information page from a manifest fetched over the network and, after it, a
 * hygiene result. requestData and retryShowInfo both start loadInfo, which fetches the manifest at
 * manifestUrl, maps it through mapRestaurant and mapOpeningTimes into restaurantInfo, then calls
 * loadHygieneRating when the flag is on. Errors from either step land in infoError, which the page
 * observes beside the other two LiveData. retryShowInfo clears infoError before it loads again.
 */
package viewmodel

import action.InfoAction
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppConfiguration
import app.config.Country
import app.crashreport.CrashLogger
import app.error.InfoError
import app.featureflags.FeatureFlagManager
import com.renvalio.restaurantinfo.model.DisplayDailyOpeningInfo
import com.renvalio.restaurantinfo.model.DisplayOpeningTime
import com.renvalio.restaurantinfo.model.DisplayOpeningTimesByService
import com.renvalio.restaurantinfo.network.api.HygieneService
import com.renvalio.restaurantinfo.network.api.RestaurantInfoService
import feature.flags2.FeatureFlag
import java.io.IOException
import java.net.URLEncoder
import java.time.Clock
import java.time.DayOfWeek
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.launch
import orders.model.OrderFulfilmentType
import resources.lowercaseName
import restaurant.DisplayRestaurant2
import restaurant.DisplayRestaurantInfo
import restaurant.DisplayRestaurantLocation
import restaurant.RestaurantDeepLink
import restaurant.hygiene.HygieneError
import restaurantinfomodel.RestaurantInfoError

/**
 * Loads what a restaurant's information page shows: the restaurant's details and opening times
 * from its menu manifest, then, where the hygiene rating feature is on, its food hygiene rating. A
 * failed manifest load is reported as a connection or server error (the page offers a retry); a
 * missing hygiene rating as [InfoError.HygieneRating].
 */
class RestaurantInfoViewModel(
    private val restaurantInfoService: RestaurantInfoService,
    private val hygieneService: HygieneService,
    private val appConfiguration: AppConfiguration,
    private val countryCode: Country,
    private val clock: Clock,
    private val crashLogger: CrashLogger,
    private val featureFlagManager: FeatureFlagManager,
) : ViewModel() {

    /**
     * Null until a manifest has loaded and been mapped; requestData reads it to skip a second
     * load.
     */
    private val _restaurantInfo = MutableLiveData<DisplayRestaurant2?>()
    val restaurantInfo: LiveData<DisplayRestaurant2?> = _restaurantInfo

    /**
     * Holds the latest error of either load step; only retryShowInfo clears it.
     */
    private val _infoError = MutableLiveData<InfoError?>()
    val infoError: LiveData<InfoError?> = _infoError

    /**
     * Null until the hygiene service answers; set only when the feature flag is on.
     */
    private val _hygieneRating = MutableLiveData<HygieneError?>()
    val hygieneRating: LiveData<HygieneError?> = _hygieneRating

    /**
     * Loads once per view model: a page recreated after a configuration change keeps what was
     * loaded.
     */
    fun requestData(deepLink: RestaurantDeepLink) {
        // Only a mapped result stops a new load: after an error, or while the first request is
        // still running, another call starts a fresh load.
        if (_restaurantInfo.value != null) return
        // Both deep link kinds carry the seo name, and the when expression must cover each of
        // them.
        val restaurantSeoName = when (deepLink) {
            is RestaurantDeepLink.SeoDeepLink -> deepLink.restaurantSeoName
            is RestaurantDeepLink.MenuDeepLink -> deepLink.restaurantSeoName
        }
        loadInfo(restaurantSeoName)
    }

    fun retryShowInfo(action: InfoAction.RetryShowInfo) {
        // Cleared first so the page stops showing the old error while the new load runs.
        _infoError.value = null
        loadInfo(action.restaurantSeoName)
    }

    private fun loadInfo(restaurantSeoName: String) {
        viewModelScope.launch {
            // IOException is caught before Exception because it is one: a network failure becomes
            // ConnectionError without a crash log, and anything else is logged and becomes
            // ServerError.
            val response = try {
                restaurantInfoService.getInfo(manifestUrl(restaurantSeoName))
            } catch (e: IOException) {
                _infoError.value = InfoError.ConnectionError
                return@launch
            } catch (e: Exception) {
                crashLogger.logException(e)
                _infoError.value = InfoError.ServerError
                return@launch
            }
            // The restaurant is published before the hygiene request starts, so the page does not
            // wait for it; viewModelScope runs on the main thread, where setting value directly is
            // allowed.
            _restaurantInfo.value = mapRestaurant(response)
            // The flag is read on each load, so a change takes effect on the next request or
            // retry.
            if (featureFlagManager.isEnabled(FeatureFlag.GLOBAL_MENU_FSA)) {
                loadHygieneRating(response.restaurantId)
            }
        }
    }

    private suspend fun loadHygieneRating(restaurantId: String) {
        try {
            _hygieneRating.value = hygieneService.getHygieneResult(countryCode.lowercaseName, restaurantId).await()
        } catch (e: Exception) {
            // A hygiene failure keeps the restaurant shown and only adds the error.
            _infoError.value = InfoError.HygieneRating
        }
    }

    /** The manifest file of the restaurant, as the menu reads it: {seo name}_{country}_manifest.json. */
    private fun manifestUrl(restaurantSeoName: String): String {
        val seoName = URLEncoder.encode(restaurantSeoName.lowercase(Locale.ROOT), "utf-8")
        return "${appConfiguration.networkUrls.menuBaseUrl}/${seoName}_${countryCode.lowercaseName}_manifest.json"
    }

    /**
     * Fields the manifest lacks become empty text (description, alcohol licence) or null (email,
     * colophon); cuisines are joined with joinToString's default ", ", so Pizza and Italian give
     * "Pizza, Italian".
     */
    private fun mapRestaurant(response: RestaurantInfoError): DisplayRestaurant2 {
        val info = response.restaurantInfo
        return DisplayRestaurant2(
            restaurantId = response.restaurantId,
            location = DisplayRestaurantLocation(
                address = info.location.address,
                postcode = info.location.postcode,
                city = info.location.city,
                latitude = info.location.latitude,
                longitude = info.location.longitude,
            ),
            info = DisplayRestaurantInfo(
                restaurantName = info.name,
                email = null,
                description = info.description.orEmpty(),
                openingTimesByService = mapOpeningTimes(response, ZoneId.of(info.timeZone)),
                alcoholLicenseId = info.alcoholLicenseId.orEmpty(),
                cuisines = info.cuisineTypes.joinToString { it.name },
                colophon = null,
            ),
        )
    }

    /**
     * One page per service the menus offer, in the order of [OrderFulfilmentType]; each day of a
     * menu's schedule keeps the times of that service (a time without a service applies to all).
     * Today is the restaurant's current day in its own time zone.
     */
    private fun mapOpeningTimes(response: RestaurantInfoError, zone: ZoneId): List<DisplayOpeningTimesByService> {
        // Read once from the injected clock, so every page marks the same day; 23:30 UTC on a
        // Monday is already Tuesday in a zone one hour ahead.
        val today = clock.instant().atZone(zone).dayOfWeek
        // A type gets a page only if at least one menu lists its rawValue among its service types,
        // and the pages follow the enum's order.
        return OrderFulfilmentType.values()
            .filter { type -> response.menus.any { menu -> type.rawValue in menu.serviceTypes } }
            .map { type ->
                val schedules = response.menus
                    .filter { type.rawValue in it.serviceTypes }
                    .flatMap { it.schedules }
                // Schedules of several menus are concatenated, so one day can appear once per
                // menu; the id is the type's ordinal and shifts if the enum's order changes.
                DisplayOpeningTimesByService(
                    id = type.ordinal.toLong(),
                    fulfilmentType = type,
                    openingTimes = schedules.map { schedule ->
                        DisplayDailyOpeningInfo(
                            dayOfWeek = schedule.dayOfWeek,
                            openingTimes = schedule.times
                                .filter { it.serviceType == null || it.serviceType == type.rawValue }
                                .map { DisplayOpeningTime(it.start, it.end) },
                            isToday = schedule.dayOfWeek == today.displayName(),
                        )
                    },
                )
            }
    }

    /**
     * Fixed to English so "Monday" compares equal whatever the device language; the match with
     * schedule.dayOfWeek is exact, so "monday" is never today.
     */
    private fun DayOfWeek.displayName() = getDisplayName(TextStyle.FULL, Locale.ENGLISH)
}
