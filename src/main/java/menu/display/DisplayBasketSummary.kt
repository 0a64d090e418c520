/*
 * Carries basket totals, applied offers, offer prompts and flags as one BasketListItem. The
 * basket4 Offer is imported as OfferPrompts because this package declares its own Offer class, so
 * the plain name would clash.
 */
package menu.display

import app.basket4.CategoryOffer
import app.basket4.Offer as OfferPrompts
import app.basket4.RestaurantOffer
import app.menu.domain.ServiceType
import app.menu.domain.VisibilityState
import com.renvalio.menu.model.DisplayDeliveryFees
import menu.adapter.BasketListItem

data class DisplayBasketSummary(
    val total: Double,
    val subTotal: Double,
    val deliveryCharge: Double,
    val adjustments: List<DisplayBasketAdjustment>,
    val spendMore: Double,
    val restaurantOfferApplied: RestaurantOffer?,
    val categoryOffersApplied: List<CategoryOffer>,
    val offerPrompts: OfferPrompts?,
    val discountApplied: Double,
    val requiresMealItem: Boolean,
    val requiresMenuRefresh: Boolean,
    val serviceType: ServiceType,
    val stampCardDiscountToggleState: VisibilityState,
    val hasCrossSell: Boolean,
    val deliveryFees: DisplayDeliveryFees?
) : BasketListItem {

    /**
     * Uses data-class equality over all fifteen properties, so a different item type or any
     * changed amount, list or flag gives false. hasSameContent uses the same test, so the two
     * checks never disagree.
     */
    override fun isSameItem(item: BasketListItem): Boolean = this == item

    override fun hasSameContent(item: BasketListItem): Boolean = this == item
}
