package offers

import utilities.compose.ImmutableList

/**
 * Sealed with two cases, so a `when` over it needs no else branch.
 */
sealed class OfferResult {
    data class Single(val offer: Offer) : OfferResult()
    data class Multiple(val offers: ImmutableList<Offer>) : OfferResult()
}
