/*
 * Declares the list states a menu items view must render: loading, items, empty, retry and error.
 */
package app.menu.basket2

import com.renvalio.menu.model.DisplayItem

interface MenuItemsView2 {
    fun showRetry()
    fun clearItems()
    fun showEmpty()
    fun showItems(items: List<DisplayItem>)
    fun showLoading()
    fun hideLoading()
    fun showError()
}
