/*
 * Logs a CartInteraction event when a free promotional item is added. If any free item is marked
 * selected, that item drives a detailed event from MenuAnalyticsEvents, with the eligibility
 * checker filling hasDishImage. Otherwise a generic basket event with no product fields is built
 * locally. Both paths attach the offer id.
 */
package app.analytics.basket

import analytics.EventLogger
import events.AnalyticsEventBuilder
import app.basket4.Basket
import com.renvalio.menu.analytics.MenuAnalyticsEvents
import menu.freeitem.DomainFreeItem

class FreeItemPromotionTracker(
    private val eventLogger: EventLogger,
    private val hasDishImageForTracking: FreeItemEligibilityChecker,
) {
    fun trackFreeItemPromotion(
        freeItems: List<DomainFreeItem.FreeItem>,
        menuVersion: String,
        offerId: String,
        basket: Basket?,
        response: String,
    ) {
        // Only the first selected item is reported, and any later selected items are ignored.
        val selected = freeItems.firstOrNull { it.selected }
        if (selected != null) {
            val builder = MenuAnalyticsEvents.cartInteractionBuilder(
                menuVersion = menuVersion,
                basket = basket,
                productId = selected.id,
                productName = selected.domainItemName,
                productPrice = MenuAnalyticsEvents.productPrice(selected.id, false, basket),
                quantity = selected.quantity,
                action = "add_promotion",
                response = response,
                isComplexProduct = selected.isComplex,
                isDeal = false,
                category = "",
                hasDishImage = hasDishImageForTracking.isEligible(
                    freeItemsSize = freeItems.size,
                    freeItem = selected
                ),
            ).addData("offer_id", offerId)

            eventLogger.log(builder.build())
        } else {
            // With no selection, basket_id and api_conversationId fall back to empty strings when
            // the basket is null, and the category stays empty.
            eventLogger.log(
                buildBasketEvent(menuVersion, basket, "add_promotion", response, offerId = offerId)
                    .build()
            )
        }
    }


    /**
     * Returns an unbuilt builder with a fixed api_name, so the caller must call build before
     * logging.
     */
    private fun buildBasketEvent(
        menuVersion: String,
        basket: Basket?,
        action: String,
        response: String,
        category: String = "",
        offerId: String,
    ) =
        AnalyticsEventBuilder.create("CartInteraction")
            .addData("menu_version", menuVersion)
            .addData("basketAction", action)
            .addData("basketResponse", response)
            .addData("basket_id", basket?.basketId ?: "")
            .addData("menuItem_category", category)
            .addData("api_conversationId", basket?.conversationId ?: "")
            .addData("api_name", "globalbasketorchestrator")
            .addData("offer_id", offerId)
}
