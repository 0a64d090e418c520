package livechat

import app.order2.BasketInfo
import app.order2.RestaurantInfo
import app.order2.StatusInfo

/**
 * The order's fields under the names that the chat notes give them.
 */
internal val RestaurantInfo.name: String get() = displayName

internal val RestaurantInfo.phoneNumber: String get() = contactNumber

/**
 * The time the order was first due.
 */
internal val StatusInfo.initialDeliveryTime: String? get() = initialDueDate

/**
 * The time the order is due now.
 */
internal val StatusInfo.estimatedDeliveryTime: String? get() = currentDueDate

internal val BasketInfo.totalValue: Double get() = total
