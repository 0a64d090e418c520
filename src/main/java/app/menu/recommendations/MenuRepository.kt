/*
 * Fetches restaurant menu data over the network and turns it into domain models or a NetworkError.
 * Each public suspend function moves to the io context and wraps its service call in Try. Failures
 * are logged through MenuLogger with the request URL or path, then converted by toMenuError.
 * getMenuItems runs the items and item-details requests concurrently and rethrows either failure
 * so that one outer Try converts it. URLs are built from the configured menu base URL and the
 * country code.
 */
package app.menu.recommendations

import app.config.AppConfiguration
import app.config.Country
import app.coroutines.CoroutineContexts
import app.crashreport.DebugLog
import app.crosssell.MenuItemMapper
import app.crosssell.MenuManifestMapper
import app.interceptors.getConversationIdOrEmpty
import app.menu.domain.DeliveryPreference
import app.menu.domain.DomainItem
import app.menu.domain.DomainMenu
import app.util.ConnectivityChecker
import arrow.core.Either
import arrow.core.Try
import arrow.core.getOrElse
import arrow.core.getOrHandle
import com.renvalio.menu.network.api.MenuService
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import menu.data.ItemDetails
import menu.data.ItemList
import menu.data.MenuOverride
import menu.logging.MenuLogger
import resources.lowercaseName
import retrofit2.HttpException
import java.math.BigDecimal
import java.net.URLEncoder
import java.util.Locale

@Suppress("TooManyFunctions")
class MenuRepository(
    private val menuService: MenuService,
    private val domainMenuMapper: MenuManifestMapper,
    private val domainItemMapper: MenuItemMapper,
    private val coroutineContexts: CoroutineContexts,
    private val appConfiguration: AppConfiguration,
    private val countryCode: Country,
    private val connectivityChecker: ConnectivityChecker,
    private val menuLogger: MenuLogger
) {

    suspend fun getMenu(
        restaurantSeoName: String,
        deliveryPreference: DeliveryPreference,
        asOf: String?,
        manifestUrlWithLanguage: String?
    ): Either<NetworkError, DomainMenu> {
        return withContext(coroutineContexts.io) {
            val menuUrl = buildManifestUrl(restaurantSeoName, manifestUrlWithLanguage)
            Try {
                val persistentMenuData = menuService.getMenuManifest(menuUrl, asOf).await()
                // Records the version on the shared MenuLogger before mapping, so it stays set
                // even if mapping then throws.
                MenuLogger.menuVersion = persistentMenuData.menuVersion
                domainMenuMapper.mapManifest(deliveryPreference, persistentMenuData)
            }.toEither { throwable ->
                menuLogger.logError(menuUrl.appendAsOf(asOf), throwable)
                throwable.toMenuError()
            }
        }
    }

    suspend fun getMenuItems(
        itemsUrlPath: String,
        itemDetailsUrlPath: String,
        menuGroupId: String,
        asOf: String?
    ): Either<NetworkError, List<DomainItem>> {
        return withContext(coroutineContexts.io) {
            val itemsUrl = buildEncodedUrl(itemsUrlPath)
            // This request and the details request below run concurrently inside the withContext
            // scope.
            val items = async {
                Try {
                    menuService.getMenuItems(itemsUrl, asOf)
                }.toEither { throwable ->
                    menuLogger.logError(itemsUrl.appendAsOf(asOf), throwable)
                    // The throwable is kept unconverted so that only the outer Try maps it, and
                    // DebugLog records it once.
                    throwable
                }
            }

            val itemDetailsUrl = buildEncodedUrl(itemDetailsUrlPath)
            val details = async {
                Try {
                    menuService.getMenuItemDetails(itemDetailsUrl, asOf)
                }.toEither { throwable ->
                    menuLogger.logError(itemDetailsUrl.appendAsOf(asOf), throwable)
                    throwable
                }
            }
            Try {
                // The rethrower throws a Left's throwable inside the outer Try, so a failure in
                // either request becomes this method's Left. Items are awaited first, so if both
                // requests fail, the items error is the one returned.
                val listItem = items.await().getOrHandle(ItemsRethrower)
                val listItemDetail = details.await().getOrHandle(ItemDetailsRethrower)

                listItem.toMenuItems(listItemDetail, menuGroupId)
            }.toEither { throwable ->
                throwable.toMenuError()
            }
        }
    }

    suspend fun getMenuOverrideData(
        restaurantId: String,
        menuGroupId: String,
        latitude: Double?,
        longitude: Double?,
        serviceType: String
    ): Either<NetworkError, MenuOverride> {
        return withContext(coroutineContexts.io) {
            Try {
                val coordinateString = buildCoordinateString(latitude, longitude)
                // An unsuccessful response is thrown as HttpException so that toMenuError yields
                // HttpError with its status code. On success, the body is copied with the
                // conversation id taken from the response.
                menuService.getMenuOverride(
                    countryCode.lowercaseName,
                    restaurantId,
                    menuGroupId,
                    coordinateString,
                    serviceType
                )
                    .await()
                    .apply { if (!isSuccessful) throw HttpException(this) }
                    .let { it.body()!!.copy(conversationId = it.getConversationIdOrEmpty()) }
            }.toEither { throwable ->
                menuLogger.logError(message = buildMenuPath(restaurantId), throwable)
                throwable.toMenuError()
            }
        }
    }

    private fun ItemList.toMenuItems(
        itemDetails: ItemDetails,
        menuGroupId: String
    ): List<DomainItem> {
        return Try {
            domainItemMapper.mapMenuItems(this, itemDetails, menuGroupId)
        }.getOrElse { throwable ->
            menuLogger.logError("getMenuItems map", throwable)
            // The mapping failure is logged here and then rethrown, so getMenuItems' outer Try
            // turns it into a NetworkError.
            throw throwable
        }
    }

    private fun Throwable.toMenuError(): NetworkError {
        DebugLog.logThrowable(this)
        return when (this) {
            is HttpException -> NetworkError.HttpError(code())
            else -> when {
                // Any non-HTTP failure counts as UnknownError while the device is connected and as
                // NoConnection otherwise.
                connectivityChecker.isConnected() -> NetworkError.UnknownError
                else -> NetworkError.NoConnection
            }
        }
    }

    private fun buildCoordinateString(latitude: Double?, longitude: Double?): String? {
        return if (null != latitude && null != longitude) {
            // Parsing the Double's string keeps its short decimal form, and toPlainString drops
            // exponent notation. For example, latitude 51.5 and longitude -0.00001 give
            // "51.5,-0.000010".
            BigDecimal(latitude.toString()).toPlainString() + "," +
                BigDecimal(longitude.toString()).toPlainString()
        } else {
            // If either coordinate is missing, no coordinate string is sent.
            null
        }
    }

    private fun buildMenuPath(restaurantId: String): String {
        // The result serves only as the log message for override failures.
        return "restaurant/{country_code}/{restaurant_id}/menu/dynamic"
            .replace("{country_code}", countryCode.lowercaseName)
            .replace("{restaurant_id}", restaurantId)
    }

    /**
     * The as-of value is appended unencoded, so the result is used only in log messages.
     */
    private fun String.appendAsOf(asOf: String?) = if (asOf != null) "$this?as-of=$asOf" else this

    private fun buildManifestUrl(
        restaurantSeoName: String,
        manifestUrlWithLanguage: String?
    ): String {
        val absolute = appConfiguration.networkUrls.menuBaseUrl

        // The name is lowercased and form-encoded, so "Bob's Diner" becomes "bob%27s+diner". A
        // language-specific manifest path, when given, is used as-is and skips this name.
        val seoName = restaurantSeoName.lowercase(Locale.ROOT).encodeUrlComponent()
        return if (manifestUrlWithLanguage != null) {
            "$absolute/$manifestUrlWithLanguage"
        } else {
            "$absolute/${seoName}_${countryCode.lowercaseName}_manifest.json"
        }
    }

    private fun buildEncodedUrl(partialUrl: String): String {
        // The whole path is encoded, slashes included, so "items/en.json" becomes
        // "items%2Fen.json".
        val encodedItemsUrlPath = partialUrl.encodeUrlComponent()
        return "${appConfiguration.networkUrls.menuBaseUrl}/$encodedItemsUrlPath"
    }

    private fun String.encodeUrlComponent() =
        URLEncoder.encode(this, "utf-8")

    /**
     * These handlers always throw, which lets getOrHandle yield the Right value or raise the
     * Left's throwable.
     */
    private object ItemsRethrower : (Throwable) -> ItemList {
        override fun invoke(it: Throwable): ItemList {
            throw it
        }
    }

    private object ItemDetailsRethrower : (Throwable) -> ItemDetails {
        override fun invoke(it: Throwable): ItemDetails {
            throw it
        }
    }
}
