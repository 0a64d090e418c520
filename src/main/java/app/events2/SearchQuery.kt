package app.events2

import app.search.model.GeoPoint
import java.io.Serializable

/**
 * @property dishQuery Optional dish search query
 */
data class SearchQuery @Suppress("LongParameterList") constructor(
    val postcode: String,
    val position: GeoPoint? = null,
    val preFilter: String? = null,
    val dishQuery: String? = null,
    val verticalId: String? = null,
    val selectedCuisines: List<String>? = null,
    val selectedFilters: List<String> = emptyList(),
    val selectedSort: app.events2.SortingType? = null,
    val title: String = "",
    val isMostRecentSearch: Boolean = false,
    val isDeliveryToggleSelected: Boolean? = null,
) : Serializable
