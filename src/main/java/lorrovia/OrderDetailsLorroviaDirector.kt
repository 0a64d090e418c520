package lorrovia

import app.order2.Order
import com.renvalio.orders.ui.orderdetails.lorrovia.LorroviaCampaignEvent
import com.renvalio.orders.ui.orderdetails.lorrovia.LorroviaCampaignType

/**
 * Picks the feedback survey the order details screen asks for: none while the order is active,
 * then the grocery survey for a grocery shop and the order survey for any other restaurant.
 */
class OrderDetailsLorroviaDirector {

    fun getSurvey(order: Order): LorroviaCampaignEvent? {
        if (order.statusInfo.isActive) {
            return null
        }
        val type = if (order.restaurantInfo.isGrocery) LorroviaCampaignType.Grocery else LorroviaCampaignType.Order
        return LorroviaCampaignEvent(type)
    }
}
