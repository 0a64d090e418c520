/*
 * Keeps one basket snapshot in memory: update replaces it whole, clear puts back the empty state,
 * and state(), basketState and hasZalleFen read whatever was written last.
 */
package app.zallefen

import app.basket4.Deal
import app.basket4.Product

/**
 * Holds the open basket the finder last saw: its restaurant, charges, item count and lines, and
 * the search it was found from. Cleared, it holds an empty restaurant and no items.
 */
class ZalleFenStateManager {

    data class State(
        val restaurant: DomainRestaurant,
        val serviceCharge: Double,
        val deliveryCharge: Double,
        val basketSubtotal: Double,
        val numberOfItems: Int,
        val zalleFenQuery: ZalleFenQuery,
        val hide: Boolean,
        val products: List<Product>,
        val deals: List<Deal>
    )

    /**
     * Field for field like State, but products and deals default to empty, so an update that
     * leaves them out drops the lines while keeping the totals.
     */
    data class Update(
        val restaurant: DomainRestaurant,
        val serviceCharge: Double,
        val deliveryCharge: Double,
        val basketSubtotal: Double,
        val numberOfItems: Int,
        val zalleFenQuery: ZalleFenQuery,
        val hide: Boolean,
        val products: List<Product> = emptyList(),
        val deals: List<Deal> = emptyList()
    )

    private var current: State = emptyState()

    private var basketUpdated: Boolean = false

    val basketState: State
        get() = current

    fun state(): State = current

    fun update(update: Update) {
        current = with(update) {
            // Arguments are positional, so their order must match State's constructor; the three
            // Double charges and subtotal would still compile if swapped.
            State(restaurant, serviceCharge, deliveryCharge, basketSubtotal, numberOfItems, zalleFenQuery, hide, products, deals)
        }
    }

    fun clear() {
        current = emptyState()
    }

    /**
     * Judged by item count alone: a zero count reads as no basket even if products or deals are
     * listed.
     */
    fun hasZalleFen(): Boolean = current.numberOfItems > 0

    fun setBasketUpdated(updated: Boolean) {
        basketUpdated = updated
    }

    /**
     * Blanks and zeros instead of nulls, with host UNKNOWN, so readers of a cleared state need no
     * null checks on the restaurant or query.
     */
    private fun emptyState() = State(
        restaurant = DomainRestaurant(restaurantId = "", seoName = "", name = "", logoUrl = null),
        serviceCharge = 0.0,
        deliveryCharge = 0.0,
        basketSubtotal = 0.0,
        numberOfItems = 0,
        zalleFenQuery = ZalleFenQuery(
            host = BasketScreenSource.UNKNOWN,
            locationInfo = LocationInfo(areaId = null, latitude = null, longitude = null, isSearchLocation = false)
        ),
        hide = false,
        products = emptyList(),
        deals = emptyList()
    )
}
