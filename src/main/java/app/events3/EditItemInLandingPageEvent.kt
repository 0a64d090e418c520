/*
 * Same fields as EditItemInSearchEvent, but a distinct type, so the two never compare equal.
 */
package app.events3

import com.renvalio.menu.model.DisplayItem

data class EditItemInLandingPageEvent(
    val item: DisplayItem,
    val restaurantId: String
) : AppEvent()
