/*
 * AppEvent pairing the changed BasketItem with product id, name, complex and deal flags, and
 * basket origin tracking for one update.
 */
package app.events3

import app.menu.domain.BasketItem
import com.renvalio.menu.analytics.BasketActionOriginTracking

data class ItemUpdatedEvent(
    val basketChanges: BasketItem,
    val productId: String,
    val productName: String,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val basketActionOriginTracking: BasketActionOriginTracking
) : AppEvent()
