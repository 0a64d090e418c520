/*
 * Removal event holding the item's data-set position and origin tracking, extending
 * BasketItemEvent.
 */
package app.events3

import com.renvalio.menu.analytics.BasketActionOriginTracking

data class BasketItemRemoveEvent(
    val positionInDataSet: Int,
    val basketActionOriginTracking: BasketActionOriginTracking
) : BasketItemEvent()
