/*
 * Builds the query parameters and intent setup for navigating to the "serp" destination from a
 * SerpDestination. appendQueryParameters first copies whichever SerpArgs variant it was given into
 * one set of local values, then writes them onto the Uri.Builder. Title, postcode and the two
 * flags are always written, while the optional values are written only when non-null. Coordinates
 * come only from the LatLong variant, and are written only when both pass isValidCoordinate.
 * addExtras passes fromSplash as an extra and sets flags so an existing instance of the target
 * activity is reused.
 */
package app.serp

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.Destination

data class SerpDestination(
    private val args: SerpArgs,
    private val fromSplash: Boolean = false
) :
    Destination("serp") {

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        // These are declared without values, so every when branch must assign each one exactly
        // once, and the compiler checks this.
        val latitude: Double?
        val longitude: Double?
        val postcode: String
        val title: String?
        val isDeliveryToggleSelected: Boolean
        val isMostRecentSearch: Boolean
        val textFilter: String?
        val dishQuery: String?
        val vertical: String?
        val cuisines: List<String>?
        val sortOrder: String?
        val filters: List<String>?
        val navigation: String?

        when (args) {
            is SerpArgs.LatLong -> {
                latitude = args.latitude
                longitude = args.longitude
                postcode = args.postcode
                title = args.title
                isMostRecentSearch = args.isMostRecentSearch
                // Delivery counts as selected unless shipping is exactly "pickup", so a null
                // sortAndFiltersArgs or a null shipping gives true.
                isDeliveryToggleSelected = args.sortAndFiltersArgs
                    ?.shipping != "pickup"
                textFilter = args.sortAndFiltersArgs?.textFilter
                dishQuery = args.sortAndFiltersArgs?.dishQuery
                vertical = args.sortAndFiltersArgs?.vertical
                cuisines = args.sortAndFiltersArgs?.cuisines
                sortOrder = args.sortAndFiltersArgs?.sortOrder
                filters = args.sortAndFiltersArgs?.filters
                navigation = args.navigation?.type
            }

            is SerpArgs.Postcode -> {
                latitude = null
                longitude = null
                postcode = args.postcode
                title = args.title
                isMostRecentSearch = args.isMostRecentSearch
                isDeliveryToggleSelected = args.sortAndFiltersArgs
                    ?.shipping != "pickup"
                textFilter = args.sortAndFiltersArgs?.textFilter
                dishQuery = args.sortAndFiltersArgs?.dishQuery
                vertical = args.sortAndFiltersArgs?.vertical
                cuisines = args.sortAndFiltersArgs?.cuisines
                sortOrder = args.sortAndFiltersArgs?.sortOrder
                filters = args.sortAndFiltersArgs?.filters
                navigation = args.navigation?.type
            }

            else -> {
                latitude = null
                longitude = null
                postcode = ""
                title = null
                isMostRecentSearch = false
                isDeliveryToggleSelected = true
                textFilter = null
                dishQuery = null
                vertical = null
                cuisines = null
                sortOrder = null
                filters = null
                navigation = null
            }
        }

        // The postcode is trimmed once and reused for both the postcode parameter and the title
        // fallback, e.g. " SW1 " becomes "SW1".
        val encodedPostcode = postcode.trim()
        // A null or empty title falls back to the trimmed postcode, so the title parameter is
        // written even without a title.
        uriBuilder.appendQueryParameter("title", if (title.isNullOrEmpty()) encodedPostcode else title)
        uriBuilder.appendQueryParameter("postcode", encodedPostcode)
        uriBuilder.appendQueryParameter(
                "isMostRecentSearch",
                isMostRecentSearch.toString()
        )
        uriBuilder.appendQueryParameter(
                "isDeliveryToggleSelected",
                isDeliveryToggleSelected.toString()
        )
        textFilter?.let { uriBuilder.appendQueryParameter("filter", it) }
        dishQuery?.let { uriBuilder.appendQueryParameter("dish", it) }
        vertical?.let { uriBuilder.appendQueryParameter("vertical", it) }
        cuisines?.let {
            // Each cuisine is percent-encoded before joining, so a "|" inside a name cannot be
            // read as the separator. For example, ["Thai", "Fish & Chips"] becomes
            // "Thai|Fish%20%26%20Chips", which appendQueryParameter then encodes again.
            val encodedCuisines = it.joinToString(separator = "|") { cuisine -> Uri.encode(cuisine) }

            uriBuilder.appendQueryParameter(
                    "cuisines",
                    encodedCuisines
            )
        }
        // Both values must be non-null and non-zero. A Postcode variant or a 0.0 value drops both
        // parameters, so latitude and longitude appear only as a pair.
        if (isValidCoordinate(latitude) && isValidCoordinate(longitude)) {
            uriBuilder.appendQueryParameter("latitude", latitude.toString())
            uriBuilder.appendQueryParameter("longitude", longitude.toString())
        }
        sortOrder?.let { uriBuilder.appendQueryParameter("sortOrder", it) }
        // Unlike cuisines, filter values are joined with "|" without encoding each item first.
        filters?.let { uriBuilder.appendQueryParameter("filters", it.joinToString(separator = "|")) }
        navigation?.let { uriBuilder.appendQueryParameter("navigation", it) }
    }

    override fun addExtras(context: Context, intent: Intent) {
        // fromSplash is false unless the caller sets it.
        intent.putExtra("com.renvalio.app.extras.PLAY_REVEAL_ANIMATION", fromSplash)
        // CLEAR_TOP together with SINGLE_TOP reuses an existing instance of the target activity
        // and removes the activities above it, instead of stacking a new copy.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
    }

    override fun toString(): String {
        return "SerpDestination(args=$args, fromSplash=$fromSplash)"
    }

    /**
     * A search is located either by postcode alone or by coordinates together with a postcode.
     */
    sealed class SerpArgs {
        data class Postcode(
            val postcode: String,
            val title: String? = null,
            val isMostRecentSearch: Boolean = false,
            val sortAndFiltersArgs: SortAndFiltersArgs? = null,
            val navigation: Navigation? = null
        ) : SerpArgs()

        data class LatLong(
            val latitude: Double,
            val longitude: Double,
            val postcode: String,
            val title: String? = null,
            val isMostRecentSearch: Boolean = false,
            val sortAndFiltersArgs: SortAndFiltersArgs? = null,
            val navigation: Navigation? = null
        ) : SerpArgs()
    }

    /**
     * These are optional refinements. Every field except shipping is written to the URI only when
     * non-null, and shipping only decides isDeliveryToggleSelected.
     */
    data class SortAndFiltersArgs(
        val textFilter: String? = null,
        val dishQuery: String? = null,
        val vertical: String? = null,
        val shipping: String? = null,
        val cuisines: List<String>? = null,
        val sortOrder: String? = null,
        val filters: List<String>? = null
    )

    /**
     * Only type is read, and it is written as the navigation parameter when non-null.
     */
    data class Navigation(
        val type: String?
    )
}
