/*
 * Turns an incoming intent into a SearchQuery. A non-empty data URI supplies every field through
 * its query parameters. Without one, only a "postcode" extra is read, and it serves as both
 * postcode and title. The URI is parsed by parseUri, which turns "+" into a space, and the sort
 * string goes through parseSortOrder.
 */
package deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.events2.SearchQuery
import app.search.model.GeoPoint

object SearchIntentParser {
  fun parse(intent: Intent): SearchQuery {
    val uri = intent.dataString
    // An empty data string is handled like a missing one, so such an intent also falls back to the
    // extras.
    if (uri.isNullOrEmpty()) {
      return fromExtras(intent.extras)
    }

    return fromUri(uri)
  }

  private fun fromExtras(extras: Bundle?): SearchQuery {
    // With no extras, or no postcode entry, the postcode becomes an empty string rather than null.
    val postcode = extras?.getString("postcode").orEmpty()
    return SearchQuery(
      postcode = postcode,
      title = postcode,
    )
  }

  private fun fromUri(uri: String): SearchQuery {
    val decodedUri = parseUri(uri)

    val latitude = decodedUri.getQueryParameter("latitude")
    val longitude = decodedUri.getQueryParameter("longitude")
    // The "filter" parameter becomes preFilter in the result. The result's postcode comes from the
    // "postcode" parameter further down.
    val postcode = decodedUri.getQueryParameter("filter")
    val verticalParameter = decodedUri.getQueryParameter("vertical")
    // A missing cuisines parameter stays null, while missing filters become an empty list. Each
    // cuisine was encoded on its own before joining, so it is decoded after the split.
    val cuisinesParameter = decodedUri.getQueryParameter("cuisines")?.split("|")?.map { Uri.decode(it) }
    val filtersParameter = decodedUri.getQueryParameter("filters")?.split("|") ?: emptyList()
    val dishParameter = decodedUri.getQueryParameter("dish")
    val sortParameter = parseSortOrder(decodedUri.getQueryParameter("sortOrder"))
    // A URI lacking "postcode" or "title" throws a NullPointerException at these two lines.
    val shortResultTextParameter = decodedUri.getQueryParameter("postcode")!!
    val titlePath = decodedUri.getQueryParameter("title")!!
    // Absent flags default to false for most-recent search and to true for the delivery toggle.
    val isMostRecentSearch = decodedUri.getBooleanQueryParameter("isMostRecentSearch", false)
    val isDeliveryToggleSelected = decodedUri.getBooleanQueryParameter("isDeliveryToggleSelected", true)

    return SearchQuery(
      postcode = shortResultTextParameter,
      position = if (latitude == null || longitude == null) {
        null
      } else {
        GeoPoint(latitude.toDouble(), longitude.toDouble())
      },
      preFilter = postcode,
      dishQuery = dishParameter,
      verticalId = verticalParameter,
      selectedCuisines = cuisinesParameter,
      selectedFilters = filtersParameter,
      selectedSort = sortParameter,
      title = titlePath,
      isMostRecentSearch = isMostRecentSearch,
      isDeliveryToggleSelected = isDeliveryToggleSelected,
    )
  }
}
