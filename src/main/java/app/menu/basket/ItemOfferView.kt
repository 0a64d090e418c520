/*
 * A product card view that can additionally hide its offer.
 */
package app.menu.basket

interface ItemOfferView : ProductCardView {

    fun hideOffer()
}
