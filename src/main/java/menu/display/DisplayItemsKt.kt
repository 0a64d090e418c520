/*
 * Returns a DisplayItems copy keeping only items whose h is false.
 */
package menu.display

import com.renvalio.menu.model.DisplayItem

fun DisplayItems.withoutHiddenItems() = copy(items = items.filterNot(DisplayItem::h))
