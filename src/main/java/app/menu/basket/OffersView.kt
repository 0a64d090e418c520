/*
 * Display contract for the offer result that OffersPresenter shows or hides.
 */
package app.menu.basket

import offers.OfferResult

interface OffersView {

    fun showOffers(result: OfferResult)

    fun hideOffers()
}
