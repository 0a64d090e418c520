/*
 * Extends the product card view contract with calls that show and hide an actions area.
 */
package app.menu.basket

interface ProductCardActions : ProductCardView {
    fun showActions()
    fun hideActions()
}
