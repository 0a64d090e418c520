package app.events3

import app.menu.domain.BasketItem
import com.renvalio.menu.analytics.BasketActionOriginTracking

/**
 * This event is used when a new item added to the basket.
 *
 * @param basketChanges basket changes after adding the new item
 */
data class ItemAddedEvent(
    val basketChanges: BasketItem,
    val basketProductIdsToRemove: List<String>,
    val basketActionOriginTracking: BasketActionOriginTracking
) : AppEvent()
