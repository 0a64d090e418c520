/*
 * Carries the item, restaurant id and two offer flags; generated equals compares all four.
 */
package app.events3

import com.renvalio.menu.model.DisplayItem

data class EditItemInCategoryEvent(
    val item: DisplayItem,
    val restaurantId: String,
    val hasBogofOffer: Boolean,
    val hasBogohpOffer: Boolean
) : AppEvent()
