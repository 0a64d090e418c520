/*
 * Holds a DisplayItem and restaurant id; equality and copy use both fields.
 */
package app.events3

import com.renvalio.menu.model.DisplayItem

data class EditItemInSearchEvent(
    val item: DisplayItem,
    val restaurantId: String
) : AppEvent()
