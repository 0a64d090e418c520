/*
 * Declares loading indicator calls that ProductDetailView takes on.
 */
package app.menu.itemselector

interface ProductActions {
    fun hideLoading()
    fun showLoading()
}
