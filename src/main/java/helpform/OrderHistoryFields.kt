package helpform

import app.order2.RestaurantInfo
import app.order2.StatusInfo

/**
 * When the order was placed: the time of its first status; null when it has no status history.
 */
internal val StatusInfo.timestamp: String?
    get() = history.firstOrNull()?.valueTimestamp?.takeIf { it.isNotEmpty() }

/**
 * The restaurant's name as the customer sees it.
 */
internal val RestaurantInfo.name: String
    get() = displayName
