package app.events3

import com.renvalio.menu.analytics.BasketActionOriginTracking

/**
 * This event is used when item with deal id is clicked.
 *
 */
data class GoToItemSelectorScreenEvent(
    val isComplexItem: Boolean,
    val offerBogof: Boolean,
    val offerBogohp: Boolean,
    val basketActionOriginTracking: BasketActionOriginTracking,
    val restaurantAllergenUrl: String,
    val restaurantPhoneNumber: String,
    val conversationId: String? = null
) : ScreenEvent()
