/*
 * Fills a RestaurantInfoView from restaurant data, choosing for each field whether to set it or
 * hide it. bindDisplayRestaurant binds the map, address, report-problem link, colophon details,
 * description, phone, service names, email and trader declaration. bindHygieneRating shows or
 * hides the hygiene section. bindDefaultOpeningTimes supplies a fixed weekly timetable. The
 * presenter holds only its collaborators, and feature flags are read on each call. With
 * ColophonFeature enabled, the rating details are set and the trader declaration text is not.
 */
package restaurant.info.view

import android.content.Context
import android.webkit.URLUtil
import app.analytics2.R
import app.featureflags.ColophonFeature
import app.featureflags.MenuDsaContentReportFeature
import mobileservices.MobileServicesChecker
import com.google.android.gms.maps.model.LatLng
import com.renvalio.restaurantinfo.model.DisplayDailyOpeningInfo
import com.renvalio.restaurantinfo.model.DisplayOpeningTime
import com.renvalio.restaurantinfo.model.DisplayOpeningTimesByService
import com.squareup.picasso.Callback
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag
import orders.model.OrderFulfilmentType
import app.browser.ReportProblemUrlGenerator
import restaurant.DisplayColophon
import restaurant.DisplayRestaurant2
import restaurant.DisplayRestaurantInfo
import restaurant.DisplayRestaurantLocation
import restaurant.hygiene.HygieneError
import serp.content.WeekDay
import java.time.ZonedDateTime
import java.time.chrono.IsoChronology
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.DateTimeParseException
import java.time.format.FormatStyle
import java.util.Locale

class RestaurantInfoPresenter(
    private val context: Context,
    private val mobileServicesChecker: MobileServicesChecker,
    private val handleTraderDeclaration: TraderDeclarationText,
    private val reportProblemUrlGenerator: ReportProblemUrlGenerator,
    private val featureFlagManager: FeatureFlagManager,
    private val menuDsaContentReportFeature: MenuDsaContentReportFeature,
    private val colophonFeature: ColophonFeature
) {

    /**
     * Location, map and address fields are bound first, then the text details taken from info.
     */
    fun bindDisplayRestaurant(view: RestaurantInfoView, displayRestaurant: DisplayRestaurant2) {
        bindLocationAndAddress(
            view,
            displayRestaurant.location,
            displayRestaurant.info.colophon,
            displayRestaurant.restaurantId,
            displayRestaurant.info.restaurantName
        )
        bindRestaurantDetails(view, displayRestaurant.info)
    }

    fun bindHygieneRating(view: RestaurantInfoView, hygieneRating: HygieneError?) {
        // The section shows only when all four checks pass: a rating is present, its inspection
        // date parses as a zoned date-time, its website is a non-empty valid URL, and ratingValue
        // exactly matches one of the four constants. For example, "rated" in lower case, or a date
        // with no offset, hides both the rating and its details.
        if (hygieneRating != null &&
            isValidDateTime(hygieneRating) &&
            hasValidWebsite(hygieneRating) &&
            (hygieneRating.ratingValue == HYGIENE_RATED ||
                hygieneRating.ratingValue == HYGIENE_EXEMPT ||
                hygieneRating.ratingValue == HYGIENE_AWAITING_INSPECTION ||
                hygieneRating.ratingValue == HYGIENE_AWAITING_PUBLICATION)
        ) {
            bindInspectionDate(view, hygieneRating)
            // With a usable image URL, the view loads the image and the callback decides the
            // outcome. Without one, the name and address text is shown instead of an image.
            if (hygieneRating.imageUrl.isNotEmpty() && URLUtil.isValidUrl(hygieneRating.imageUrl)) {
                view.loadHygieneImage(
                    hygieneRating,
                    object : Callback {
                        // If the image fails to load, the text name-and-address line is shown
                        // instead.
                        override fun onError(e: Exception?) {
                            bindNameAndAddress(view, hygieneRating)
                        }

                        override fun onSuccess() {
                            view.onImageLoaded()
                        }
                    }
                )
            } else {
                bindNameAndAddress(view, hygieneRating)
            }
            // This runs right after the image load is started and does not wait for either
            // callback.
            view.setHygieneRating(hygieneRating)
        } else {
            view.hideHygieneRating()
            view.hideHygieneDetails()
        }
        // Called on both the shown and the hidden path so the view can refresh the section either
        // way.
        view.updateHygieneSection()
    }

    /**
     * Used when no real timetable is available: it shows the section, hides its message, and sets
     * a fixed delivery timetable.
     */
    fun bindDefaultOpeningTimes(view: RestaurantInfoView) {
        view.showOpeningTimesSection()
        view.hideOpeningTimesMessage()
        view.setOpeningTimes(createDefaultOpeningTimes())
    }

    private fun bindRestaurantDetails(view: RestaurantInfoView, info: DisplayRestaurantInfo) {
        // A null or empty cuisines value hides the field. Otherwise the smart-cast non-null value
        // is passed on.
        if (info.cuisines.isNullOrEmpty()) {
            view.hideDescription()
        } else {
            view.setDescription(info.cuisines)
        }
        if (info.description.isEmpty()) {
            view.hidePhoneNumber()
        } else {
            // Set lines to 4 before setting Phone label
            view.setPhoneNumberLines(4)
            view.setPhoneNumber(info.description)
        }
        if (info.alcoholLicenseId.isEmpty()) {
            view.hideAddress()
        } else {
            view.setAddress(info.alcoholLicenseId)
        }

        // The view gets one label per service entry, in list order, or hides the labels when the
        // list is empty.
        if (info.openingTimesByService.isEmpty()) {
            view.hideServiceNames()
        } else {
            val serviceNames = info.openingTimesByService.toServiceNames()
            view.setServiceNames(serviceNames)
        }

        bindEmail(view, info.email)

        bindTraderDeclaration(view)
    }

    private fun bindLocationAndAddress(
        view: RestaurantInfoView,
        location: DisplayRestaurantLocation,
        colophon: DisplayColophon?,
        restaurantId: String,
        restaurantName: String
    ) {
        // Without mobile services, or with a zero coordinate, the map is hidden instead of moved.
        val hasLocation = hasValidLocation(location)
        if (hasLocation) {
            view.moveMapCamera(LatLng(location.latitude, location.longitude), ZOOM_LEVEL)
        } else if (!hasLocation) {
            view.hideMap()
        }

        // The report-problem link is generated and shown only while this feature is enabled.
        // Otherwise the view is left as it is.
        if (menuDsaContentReportFeature.isEnabled()) {
            val reportProblemUrl = reportProblemUrlGenerator.generateUrl(restaurantName, restaurantId)
            view.showReportProblem()
            view.setReportProblemUrl(reportProblemUrl)
        }

        // The colophon is passed through even when it is null, so the view must handle null.
        if (colophonFeature.isEnabled()) {
            view.setRatingDetails(colophon)
        }

        view.setAddressLineOne(location.address)
        // The second address line comes from a formatted string resource that takes city then
        // postcode as its arguments.
        val addressLineTwo = context.getString(R.string.address_line_2, location.city, location.postcode)
        view.setAddressLineTwo(addressLineTwo)
    }

    private fun bindNameAndAddress(view: RestaurantInfoView, hygieneRating: HygieneError) {
        // The separator is added only when both parts are non-empty. For example, name "A" and
        // address "B" give "A - B", an empty name gives "B", and an empty address gives "A".
        var nameAndAddressLine = if (hygieneRating.businessName.takeIf { it.isNotEmpty() } != null) {
            hygieneRating.businessName
        } else {
            ""
        }
        if (nameAndAddressLine.isNotEmpty() && hygieneRating.address.isNotEmpty()) {
            nameAndAddressLine += " - "
        }
        nameAndAddressLine += hygieneRating.address
        view.setNameAndAddress(nameAndAddressLine)
    }

    private fun bindInspectionDate(view: RestaurantInfoView, hygieneRating: HygieneError) {
        // Reached only after isValidDateTime has succeeded, so formatHygieneDate's parse does not
        // throw here.
        if (hygieneRating.inspectionDate == "") {
            view.hideInspectionDate()
        } else {
            val date = formatHygieneDate(hygieneRating)
            view.setInspectionDate(date)
        }
    }

    private fun bindEmail(view: RestaurantInfoView, email: String?) {
        // Email is set only when it is non-blank and the email flag is on. Otherwise the view is
        // not touched. The blank check ensures email is non-null at the !! below.
        if (email.isNullOrBlank().not() &&
            featureFlagManager.isEnabled(FeatureFlag.RESTAURANT_INFO_EMAIL)
        ) {
            view.setEmail(email!!)
        }
    }

    private fun bindTraderDeclaration(view: RestaurantInfoView) {
        // With the trader-declaration flag off, nothing about the declaration is set.
        if (!featureFlagManager.isEnabled(FeatureFlag.RESTAURANT_INFO_TRADER_DECLARATION)) {
            return
        }

        // The link in the text calls back into the view's openTraderDeclaration when clicked.
        val traderDeclaration = handleTraderDeclaration.buildTraderDeclaration { view.openTraderDeclaration() }
        // The declaration is built even when the colophon feature is on, but it is only handed to
        // the view when that feature is off.
        if (!colophonFeature.isEnabled()) {
            view.setTraderDeclaration(traderDeclaration)
        }
    }

    private fun hasValidLocation(location: DisplayRestaurantLocation): Boolean {
        // Mobile services must be present because the map needs them. A latitude or longitude of
        // exactly 0.0 is treated as no location.
        return mobileServicesChecker.hasMobileServices() && location.latitude != 0.0 && location.longitude != 0.0
    }

    private fun createDefaultOpeningTimes(): List<DisplayOpeningTimesByService> {
        val defaultFulfilmentType = OrderFulfilmentType.DELIVERY
        val defaultOpeningTimes = mutableListOf<DisplayDailyOpeningInfo>()
        // Adds one entry per WeekDay value, each open 10:00 to 18:00, all under a single DELIVERY
        // service.
        WeekDay.values().forEach { weekDay ->
            defaultOpeningTimes.add(
                DisplayDailyOpeningInfo(
                    dayOfWeek = weekDay.value,
                    openingTimes = listOf(DisplayOpeningTime("10:00", "18:00")),
                )
            )
        }
        return listOf(
            DisplayOpeningTimesByService(
                id = 99999L,
                fulfilmentType = defaultFulfilmentType,
                openingTimes = defaultOpeningTimes
            )
        )
    }

    private fun formatHygieneDate(hygieneRating: HygieneError): String {
        val locale = Locale.getDefault()
        // Starts from the default locale's short date pattern, with no time part.
        val pattern = DateTimeFormatterBuilder.getLocalizedDateTimePattern(
            FormatStyle.SHORT,
            null,
            IsoChronology.INSTANCE,
            locale
        )
        val yearFormatPattern = "/yy$"
        // Only a pattern ending in "/yy" gets a four-digit year. For example, "M/d/yy" becomes
        // "M/d/yyyy", while "dd.MM.yy" has no slash before the year and is left unchanged.
        val convertedPattern = Regex(yearFormatPattern).replace(pattern, "/yyyy")
        // The parsed zone is kept, so the printed date is the date in that zone and not converted
        // to the device zone.
        val zonedDateTime = ZonedDateTime.parse(hygieneRating.inspectionDate)
        val dateFormatter = DateTimeFormatter.ofPattern(convertedPattern)

        return dateFormatter.format(zonedDateTime)
    }

    /**
     * Maps each service, in order, to a localized label for its fulfilment type.
     */
    private fun List<DisplayOpeningTimesByService>.toServiceNames(): List<String> {
        return map {
            when (it.fulfilmentType) {
                OrderFulfilmentType.DELIVERY -> context.getString(R.string.delivery)
                OrderFulfilmentType.COLLECTION -> context.getString(R.string.collection)
            }
        }
    }

    /**
     * A string without a zone or offset, or an empty string, throws DateTimeParseException here
     * and counts as invalid.
     */
    private fun isValidDateTime(hygieneRating: HygieneError) =
        try {
            ZonedDateTime.parse(hygieneRating.inspectionDate)
            true
        } catch (e: DateTimeParseException) {
            false
        }

    /**
     * Both checks are needed: the field must be non-empty and must also pass Android's URL
     * validity check.
     */
    private fun hasValidWebsite(hygieneRating: HygieneError) =
        hygieneRating.websiteUrl.isNotEmpty() && URLUtil.isValidUrl(hygieneRating.websiteUrl)

    companion object {
        // Zoom passed to moveMapCamera whenever a valid location is shown.
        private const val ZOOM_LEVEL = 15F
        // Compared with == against ratingValue, so matching is exact and case-sensitive.
        private const val HYGIENE_RATED = "Rated"
        private const val HYGIENE_EXEMPT = "Exempt"
        private const val HYGIENE_AWAITING_INSPECTION = "Awaiting Inspection"
        private const val HYGIENE_AWAITING_PUBLICATION = "Awaiting Publication"
    }
}
