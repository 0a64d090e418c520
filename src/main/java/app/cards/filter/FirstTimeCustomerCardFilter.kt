/*
 * Rejects every card while the first-time-customer feature is disabled; when it is enabled, only
 * cards that convert to a RestaurantCard can pass.
 */
package app.cards.filter

import com.braze.models.cards.Card
import app.offers.contentcards.RestaurantCard
import app.offers.contentcards.toContentItem
import firsttimecustomer.FirstTimeCustomerFeature

class FirstTimeCustomerCardFilter(
    private val firstTimeCustomerFeature: FirstTimeCustomerFeature,
) : CardFilter() {

    override fun accepts(card: Card): Boolean {
        return when {
            firstTimeCustomerFeature.isEnabled -> {
                val restaurantCard = card.toContentItem() as? RestaurantCard
                // Other item types, or a null or blank restaurant id or subtitle, are rejected.
                restaurantCard != null && !restaurantCard.restaurantId.isNullOrBlank() && !restaurantCard.subtitle.isNullOrBlank()
            }
            else -> false
        }
    }
}
