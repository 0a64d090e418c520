/*
 * Copies an offer's id, type, amount and qualifying value into Offer, with no defaults or checks.
 */
package app.order.mapper

import app.order2.Offer
import com.renvalio.ordersapi.data.remote.model.OfferResponse

class OfferMapper {
    fun toOffer(input: OfferResponse) = with(input) {
        Offer(
            id = id,
            offerType = offerType,
            offerAmount = offerAmount,
            qualifyingValue = qualifyingValue
        )
    }
}
