/*
 * View contract for showing menu items with loading, placeholder, error and empty states, plus
 * scrolling to a position in the shown list.
 */
package app.menu.basket2

import com.renvalio.menu.model.DisplayItem

interface MenuItemsView {

  fun showItemLoading()

  fun showItemName(name: String)

  fun showItemPlaceholder()

  fun showItemDescription(description: String)

  fun showItemPrice(price: String)

  fun hideItemError()

  fun hideItemList()

  fun showItemError()

  fun showItemEmpty()

  fun showItems(items: List<DisplayItem>)

  fun scrollToItem(position: Int)

}
