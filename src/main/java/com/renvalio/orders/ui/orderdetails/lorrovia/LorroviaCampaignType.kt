package com.renvalio.orders.ui.orderdetails.lorrovia

/**
 * Which feedback campaign an orders screen asks for: order details, grocery order details or the
 * order confirmation.
 */
enum class LorroviaCampaignType {
    Order,
    Grocery,
    Confirmation
}
