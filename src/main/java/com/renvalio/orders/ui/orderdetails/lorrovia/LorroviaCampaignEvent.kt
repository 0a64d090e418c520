package com.renvalio.orders.ui.orderdetails.lorrovia

/**
 * A request from an orders screen to show the feedback campaign of [type].
 */
data class LorroviaCampaignEvent(
    val type: LorroviaCampaignType
)
