/*
 * Turns offer notifications and delivery-fee bands into the display offer list and pairs it with
 * the stamp-card state from StampCardStatusMapper. Backend notifications become text offers. A
 * free band among several delivery bands becomes at most one free-delivery offer. Dine-in menus
 * get no offers at all.
 */
package menu.display2

import app.menu.domain.ServiceType
import com.privomex.tellenia.api.network.StampCardRestaurantSubscriptionInfo
import com.privomex.tellenia.api.network.StampCardStatus
import menu.data.DeliveryBand
import menu.data.DeliveryFees
import menu.data.MenuOverride
import menu.data.OfferNotification
import menu.data.OfferNotifications
import menu.display.DisplayOffers
import menu.display.Offer

class MenuOfferMapper(private val stampCardOfferMapper : StampCardStatusMapper){

    fun buildDisplayOffers(
        offerNotifications: OfferNotifications?,
        stampCardSubscriptionInfo: StampCardRestaurantSubscriptionInfo?,
        stampCardStatus: StampCardStatus?,
        menuOverride: MenuOverride?,
        serviceType: ServiceType,
    ): DisplayOffers {
        // Dine-in returns before the stamp-card mapper is consulted, so no stamp-card state is
        // produced either.
        if (serviceType == ServiceType.DINE_IN) return noOffers()

        val promotionOffers = offerNotifications?.offerNotifications?.toDisplayOffers() ?: emptyList()
        val deliveryFeeOffers = menuOverride?.deliveryFees.toDeliveryFeeOffers()

        val offers = promotionOffers + deliveryFeeOffers
        val stampCardInfo = stampCardOfferMapper.resolveStampCardInfo(
            offerNotifications?.offerNotifications,
            stampCardSubscriptionInfo,
            stampCardStatus,
        )
        return DisplayOffers(offers = offers, displayStampCardOffer = stampCardInfo)
    }

    private fun noOffers(): DisplayOffers = DisplayOffers(offers = emptyList(), displayStampCardOffer = null)

    private fun List<DeliveryBand>.hasSingleBand(): Boolean = this.size == 1
    private fun DeliveryBand.isFreeDeliveryBand(): Boolean = this.fee == 0

    /**
     * StampCard notifications are left to the stamp-card mapper; notifications with a null or
     * blank description are dropped.
     */
    private fun List<OfferNotification>.toDisplayOffers(): List<Offer> = this
        .filter { it.offerType != "StampCard" }
        .mapNotNull { it.toOffer() }

    private fun DeliveryFees?.toDeliveryFeeOffers(): List<Offer> {
        if (this == null) return emptyList()
        // Even a single zero-fee band yields no offer; only lists of two or more bands are
        // searched for a free band.
        if (this.bands.hasSingleBand()) return emptyList()

        // Only zero-fee bands survive mapNotNull, all with priority 0, so the stable sort keeps
        // band order and the first free band is taken.
        return this.bands
            .mapNotNull { it.toOffer() }
            .sortedBy { it.priority() }
            .take(1)
    }

    /**
     * Minimum order value is divided by 100, e.g. 1500 becomes 15.0.
     */
    private fun DeliveryBand.toOffer(): Offer? = if (this.isFreeDeliveryBand()) {
        Offer.FreeDeliveryOffer(
            qualifyingValue = minimumOrderValue / 100.0,
            offerType = "freeDelivery",
        )
    } else null

    private fun Offer.priority(): Int = when (this) {
        is Offer.FreeDeliveryOffer -> 0
        is Offer.BuiltOnBackendOffer -> 1
    }

    private fun OfferNotification.toOffer(): Offer? = this.description
        ?.takeIf { it.isNotBlank() }
        ?.let { description -> Offer.BuiltOnBackendOffer(description, offerType) }
}
