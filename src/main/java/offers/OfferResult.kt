/*
 * Sealed offer result holding either one offer or an immutable list of offers, so a when over it
 * can be exhaustive.
 */
package offers

import utilities.compose.ImmutableList

sealed class OfferResult {
    data class SingleOffer(val offer: Offer) : OfferResult()
    data class MultipleOffers(val offers: ImmutableList<Offer>) : OfferResult()
}
