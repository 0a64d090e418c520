package com.renvalio.restaurantinfo.model

import orders.model.OrderFulfilmentType

/**
 * The week's opening times of one service; id is the stable item id of its opening-times page.
 */
data class DisplayOpeningTimesByService(
    val id: Long,
    val fulfilmentType: OrderFulfilmentType,
    val openingTimes: List<DisplayDailyOpeningInfo>,
)
