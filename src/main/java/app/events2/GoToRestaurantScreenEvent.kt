/*
 * Data class sent as a results event when navigating to a restaurant screen. It carries the
 * restaurant's identity, search context, display and rating details, list positions and sort,
 * favourite and sponsored flags; nullable fields may be absent.
 */
package app.events2

import app.order3.FulfilmentType

data class GoToRestaurantScreenEvent(
    val restaurantId: Long,
    val seoName: String,
    val searchQuery: SearchQuery,
    val deliveryPostcode: String?,
    val restaurantName: String,
    val restaurantLogo: String?,
    val cuisineTypes: String,
    val ratingAverage: Double?,
    val ratingCount: Int?,
    val dishVariationId: String?,
    val isSortApplied: Boolean,
    val resultMode: String,
    val positionInRestaurantList: Int,
    val positionInCandidateList: Int?,
    val isFavoriteAndFromReorder: Boolean,
    val serviceType: FulfilmentType?,
    val isSponsored: Boolean
) : ResultsEvent()
