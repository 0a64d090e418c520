package com.renvalio.orders.ui.orderdetails.lorrovia

/**
 * A request from an orders screen to show the feedback campaign of [type].
 */
data class LorroviaCampaignEvent(
    val type: LorroviaCampaignType
) {

    /**
     * The values the campaign is shown with: which orders screen asked for it.
     */
    fun payload(): Map<String, String> = mapOf("campaignType" to type.name)
}
