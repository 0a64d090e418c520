/*
 * Turns order-screen actions into navigation. The targets are a feedback form prefilled with order
 * and due-date values, a pin in the Google Maps app, and the tracking, reorder and home screens
 * reached through the wrapped launcher. It can also open a search results page chosen from the
 * resolved location, or a web page. Most calls hand a destination to the injected Navigator, while
 * the map call starts an activity itself and logs when none can handle it. The class keeps no
 * mutable state and works only from its arguments and constructor dependencies.
 */
package app.orders.navigation2

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.tallevik2.CountryOrdersConfig
import app.crashreport.CrashLogger
import app.feedback2.FeedbackDestination
import app.featureflags.GooglePlacesSearchFeature
import app.format.DateTimeFormatHelper
import app.location.ResolvedLocation
import app.navigation.GlobalHomeDestination
import app.navigation.Navigator
import app.order2.GeoLocation
import app.order2.Order
import app.order2.StatusInfo
import order.navigation.OrderNavigator as OrderIntentLauncher
import app.serp.SerpDestination
import app.serp.SerpDestination.SerpArgs
import app.webview.UrlDestination
import java.util.Locale

class OrderNavigator(
    private val countryOrdersConfig: CountryOrdersConfig,
    private val crashLogger: CrashLogger,
    private val dateResolver: DateTimeFormatHelper,
    private val googlePlacesSearchFeature: GooglePlacesSearchFeature,
    private val navigator: Navigator
) {
    /**
     * Built once around the same injected Navigator and reused by the three launcher-backed
     * methods below.
     */
    private val intentLauncher: OrderIntentLauncher = OrderIntentLauncher(navigator)

    companion object {
        private const val GOOGLE_MAPS_PACKAGE_NAME = "com.google.android.apps.maps"
    }

    /**
     * Parses the due date to epoch milliseconds, then formats it as a time in the time zone
     * carried by statusInfo.
     */
    private fun formatDueDateText(statusInfo: StatusInfo): String {
        return dateResolver.formatTime(
            dateResolver.parseToEpochMillis(statusInfo.currentDueDate),
            statusInfo.timeZone
        )
    }

    /**
     * Opens the feedback form whose id comes from the country config. It passes both order ids,
     * the raw and formatted due date, and the status as variables. A null due date is sent as an
     * empty DueDate string.
     */
    fun sendOrderEvent(context: Context, order: Order, statusInfo: StatusInfo) {
        navigator.navigate(
            context, FeedbackDestination(
                lorroviaFormId = countryOrdersConfig.lorroviaTrackingMapFormId,
                variables = hashMapOf(
                    Pair("LegacyOrderId", order.id),
                    Pair("OrderId", order.friendlyId),
                    Pair("DueDate", statusInfo.currentDueDate ?: ""),
                    Pair("OrderStatus", statusInfo.status),
                    Pair("DueDateText", formatDueDateText(statusInfo))
                )
            )
        )
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun openMapLocation(context: Context, location: GeoLocation?, label: String) {
        // Builds a geo URI centred at 0,0 whose query is "lat,lng(label)"; the parenthesised label
        // becomes the pin name. Without a location the query is the label alone.
        // Locale.ROOT keeps the output independent of the device locale.
        val uri = if (location != null) String.format(
            Locale.ROOT, "geo:0,0?q=%s,%s(%s)", location.latitude,
            location.longitude, label
        ) else String.format(Locale.ROOT, "geo:0,0?q=%s", label)
        val geoLocation = Uri.parse(uri)
        val mapIntent = Intent(Intent.ACTION_VIEW, geoLocation)
        // Restricting the intent to the Google Maps package means other map apps are not offered.
        mapIntent.setPackage(GOOGLE_MAPS_PACKAGE_NAME)
        // resolveActivity returns null when no installed activity accepts the intent, for example
        // when Google Maps is absent; the exception is then logged instead of calling
        // startActivity.
        if (mapIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(mapIntent)
        } else {
            crashLogger.logException(ActivityNotFoundException("Map intent could not be resolved from collection minimap"))
        }
    }

    fun showOrderHelp(context: Context) {
        intentLauncher.openHome(context)
    }

    fun openOrderDetails(
        context: Context,
        order: Order,
        resolvedLocation: ResolvedLocation
    ) {
        intentLauncher.openOrderTracking(context, order, resolvedLocation)
    }

    fun openOrderRefund(
        context: Context,
        order: Order,
        resolvedLocation: ResolvedLocation
    ) {
        intentLauncher.openReorder(context, order, resolvedLocation)
    }

    /**
     * Picks one of three destinations. If the location is resolved, has a location and the feature
     * is on, it opens a lat/long search. If it is resolved with a non-empty postcode and the
     * feature is off, it opens a postcode search. A resolved location with a postcode but no
     * location, and the feature on, matches neither and ends on the home screen.
     */
    fun openNavigation(context: Context, resolvedLocation: ResolvedLocation) {
        if (resolvedLocation.isResolved && (resolvedLocation.location != null) && googlePlacesSearchFeature.isEnabled()) {
            navigator.navigate(
                context,
                SerpDestination(
                    args = SerpArgs.LatLong(
                        resolvedLocation.location.latitude,
                        resolvedLocation.location.longitude,
                        resolvedLocation.postcode
                    )
                )
            )
            return
        }

        if (resolvedLocation.isResolved && resolvedLocation.postcode.isNotEmpty() && !googlePlacesSearchFeature.isEnabled()) {
            navigator.navigate(
                context,
                SerpDestination(
                    args = SerpArgs.Postcode(resolvedLocation.postcode)
                )
            )
            return
        }
        // Reached when the location is unresolved or neither search branch applies.
        navigator.navigate(context, GlobalHomeDestination())
    }

    fun openUrl(context: Context, url: String) {
        navigator.navigate(context, UrlDestination(url))
    }
}
