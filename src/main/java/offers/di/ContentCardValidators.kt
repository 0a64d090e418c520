/*
 * Builds the map from card type to the filter chain that checks cards of that type. Each filter
 * comes from a Provider when the map is built.
 */
package offers.di

import app.cards.filter.DeeplinkCardFilter
import app.cards.filter.FirstTimeCustomerCardFilter
import app.cards.filter.OfferCardFilter
import app.cards.filter.PointsCardFilter
import app.cards.filter.TelleNiaCardFilter
import app.cards.filter.CardFilter
import com.renvalio.offers.ui.contentcards.CardType
import javax.inject.Provider as InstanceProvider

object ContentCardValidators {

    /**
     * withDefault affects only getValue, so indexing the map with a type that has no entry still
     * returns null.
     */
    fun createCardValidators(
        isCustomCardKnownValidator: InstanceProvider<OfferCardFilter>,
        deeplinkValidator: InstanceProvider<DeeplinkCardFilter>,
        pointsCardValidator: InstanceProvider<PointsCardFilter>,
        openStampsPageCardValidator: InstanceProvider<TelleNiaCardFilter>,
        ftcOfferCardValidator: InstanceProvider<FirstTimeCustomerCardFilter>,
    ): MutableMap<CardType, CardFilter> = mutableMapOf<CardType, CardFilter>()
        // Card types without their own entry fall back to the known-card and deeplink checks
        .withDefault { isCustomCardKnownValidator.get().append(deeplinkValidator.get()) }
        .apply {
            this[CardType.SECTION_HEADER] = isCustomCardKnownValidator.get()
            // The key is not yet in the map, so getValue returns the default known-card plus
            // deeplink chain, and the points and stamps filters are appended to it. SECTION_HEADER
            // above gets only the known-card check.
            this[CardType.PROMOTION_1] = getValue(CardType.PROMOTION_1)
                .append(pointsCardValidator.get())
                .append(openStampsPageCardValidator.get())
            this[CardType.PROMOTION_2] = getValue(CardType.PROMOTION_2)
                .append(pointsCardValidator.get())
                .append(openStampsPageCardValidator.get())
            this[CardType.RESTAURANT_FTC_OFFER] = getValue(CardType.RESTAURANT_FTC_OFFER)
                .append(ftcOfferCardValidator.get())
        }
}
