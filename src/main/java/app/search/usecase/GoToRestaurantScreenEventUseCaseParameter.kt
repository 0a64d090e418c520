/*
 * Carries every input the event builder reads, with value semantics written by hand: equals,
 * hashCode and toString cover the same twelve properties. A new property must be added to all
 * three. If it is left out of equals, objects that differ compare equal. If it is in hashCode but
 * not in equals, equal objects can hash differently.
 */
package app.search.usecase

import app.events2.SearchQuery
import app.events2.SortingType
import app.order3.FulfilmentType
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/**
 * buildEvent reads restaurantPosition only for carousel taps and treats it as 0-based. restaurants
 * and candidates drive the list and candidate positions.
 */
class GoToRestaurantScreenEventUseCaseParameter(
    val seoName: String,
    val restaurant: DisplayRestaurant,
    val searchQuery: SearchQuery,
    val sortingTypeCurrent: SortingType,
    val restaurantPosition: Int,
    val restaurants: List<Restaurant>,
    val candidates: List<Long>,
    val cyleRexQuery: String,
    val isAnyFilterApplied: Boolean,
    val isFromCarousel: Boolean,
    val isReorderCarousel: Boolean,
    val serviceType: FulfilmentType?,
) {
    /**
     * Returns true at once on the same reference. Otherwise it compares the properties in
     * declaration order and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoToRestaurantScreenEventUseCaseParameter) return false

        if (seoName != other.seoName) return false
        if (restaurant != other.restaurant) return false
        if (searchQuery != other.searchQuery) return false
        if (sortingTypeCurrent != other.sortingTypeCurrent) return false
        if (restaurantPosition != other.restaurantPosition) return false
        if (restaurants != other.restaurants) return false
        if (candidates != other.candidates) return false
        if (cyleRexQuery != other.cyleRexQuery) return false
        if (isAnyFilterApplied != other.isAnyFilterApplied) return false
        if (isFromCarousel != other.isFromCarousel) return false
        if (isReorderCarousel != other.isReorderCarousel) return false
        return serviceType == other.serviceType
    }

    /**
     * Folds the properties with the usual 31 multiplier. restaurantPosition is added as its raw
     * Int, and a null serviceType contributes 0.
     */
    override fun hashCode(): Int {
        var result = seoName.hashCode()
        result = 31 * result + restaurant.hashCode()
        result = 31 * result + searchQuery.hashCode()
        result = 31 * result + sortingTypeCurrent.hashCode()
        result = 31 * result + restaurantPosition
        result = 31 * result + restaurants.hashCode()
        result = 31 * result + candidates.hashCode()
        result = 31 * result + cyleRexQuery.hashCode()
        result = 31 * result + isAnyFilterApplied.hashCode()
        result = 31 * result + isFromCarousel.hashCode()
        result = 31 * result + isReorderCarousel.hashCode()
        result = 31 * result + (serviceType?.hashCode() ?: 0)
        return result
    }

    /**
     * The text starts with GetGoToRestaurantScreenEventUseCaseParameter, so that is the name that
     * appears in logs. Every property follows in declaration order.
     */
    override fun toString(): String {
        return "GetGoToRestaurantScreenEventUseCaseParameter(" +
            "seoName=$seoName, " +
            "restaurant=$restaurant, " +
            "searchQuery=$searchQuery, " +
            "sortingTypeCurrent=$sortingTypeCurrent, " +
            "restaurantPosition=$restaurantPosition, " +
            "restaurants=$restaurants, " +
            "candidates=$candidates, " +
            "cyleRexQuery=$cyleRexQuery, " +
            "isAnyFilterApplied=$isAnyFilterApplied, " +
            "isFromCarousel=$isFromCarousel, " +
            "isReorderCarousel=$isReorderCarousel, " +
            "serviceType=$serviceType" +
            ")"
    }
}
