/*
 * Builds a restaurant search results destination from link data. Subclasses supply postcode,
 * search term and cuisine, and the remaining values come from query parameters. Inside
 * contextBlock, the raw strings are parsed into coordinates and lists, optional sort and filter
 * arguments are assembled, and either a coordinate-based or postcode-based search is chosen.
 */
package app.links.commands

import app.deeplink5.DeepLinkHandler
import app.navigation.Navigator
import app.serp.SerpDestination

abstract class RestaurantSearchCommand(
    private val navigator: Navigator
) : DeepLinkHandler() {
    abstract val postcode: String?
    abstract val searchTerm: String?
    abstract val cuisine: String?
    private val lat by queryParam()
    private val long by queryParam()
    private val refine by queryParam()
    private val sort by queryParam()
    private val vertical by queryParam()
    private val shipping by queryParam()
    private val navigation by queryParam()

    override fun handleLink() {
        contextBlock {
            // Non-numeric values become null, so lat=51.5 with long=abc falls through to the
            // postcode search.
            val geoLatitude = lat?.toDoubleOrNull()
            val geoLongitude = long?.toDoubleOrNull()
            // Comma-separated values become lists, for example "a,b" becomes ["a", "b"]; no
            // trimming is applied.
            val refineAsList = refine?.split(",")
            // A missing postcode or navigation value becomes an empty string rather than null.
            val postcode = postcode ?: ""
            val cuisinesAsList = cuisine?.split(",")
            val navigation = navigation ?: ""
            // Filter arguments exist only if at least one of these six values is present;
            // coordinates, postcode and navigation do not count.
            val sortAndFilters = if (
                refineAsList != null ||
                cuisinesAsList != null ||
                sort != null ||
                searchTerm != null ||
                vertical != null ||
                shipping != null
            ) {
                SerpDestination.SortAndFiltersArgs(
                    sortOrder = sort,
                    textFilter = searchTerm,
                    vertical = vertical,
                    shipping = shipping,
                    cuisines = cuisinesAsList,
                    filters = refineAsList
                )
            } else {
                null
            }
            // Both coordinates must parse for the LatLong variant; the postcode is still passed
            // along with them.
            val destination = if (geoLatitude != null && geoLongitude != null) {
                SerpDestination(
                    args = SerpDestination.SerpArgs.LatLong(
                        latitude = geoLatitude,
                        longitude = geoLongitude,
                        postcode = postcode,
                        sortAndFiltersArgs = sortAndFilters,
                        navigation = SerpDestination.Navigation(navigation)
                    )
                )
            } else {
                SerpDestination(
                    args = SerpDestination.SerpArgs.Postcode(
                        postcode = postcode,
                        sortAndFiltersArgs = sortAndFilters,
                        navigation = SerpDestination.Navigation(navigation)
                    )
                )
            }
            navigator.navigate(it, destination)
        }
    }
}
