/*
 * Builds the CheckoutDispatcherData handed to checkout from three sources: basket totals and
 * service type from a DisplayBasket, restaurant details from a DomainMenu, and a fee derived from
 * an optional MenuOverride. buildCheckoutData reads each value into a local, maps the basket's
 * service type to a fulfilment type and passes everything to a single constructor call. The
 * delivery fee and tax are fixed at zero here.
 */
package menu.display2

import app.menu.domain.DomainMenu
import app.menu.domain.ServiceType
import app.menu.mapping.getOverrideFee
import app.order3.FulfilmentType
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData
import menu.data.MenuOverride
import menu.display.DisplayBasket

class CheckoutDataMapper {
    /**
     * The when has no else, so adding a ServiceType constant stops compilation until it is mapped
     * here.
     */
    private fun toCheckoutServiceType(serviceType: ServiceType): FulfilmentType {
        return when (serviceType) {
            ServiceType.DELIVERY -> FulfilmentType.DELIVERY
            ServiceType.COLLECTION -> FulfilmentType.COLLECTION
            ServiceType.DINE_IN -> FulfilmentType.DINE_IN
        }
    }

    fun buildCheckoutData(
        menuData: DomainMenu,
        displayBasket: DisplayBasket,
        hasMenuOpenedFromReferralCampaign: Boolean,
        menuOverride: MenuOverride?
    ): CheckoutDispatcherData {
        val basketId = displayBasket.basketId
        val subTotal = displayBasket.summary.subTotal
        val discountTotal = displayBasket.summary.discountApplied
        // Counts units, not lines: two lines with quantities 2 and 3 give 5, and an empty basket
        // gives 0.
        val quantityTotal = displayBasket.basketItems.sumOf { it.quantity }
        val grandTotal = displayBasket.summary.total
        val serviceType = toCheckoutServiceType(displayBasket.serviceType)
        // The display basket carries no separate tax line.
        val taxTotal = 0.0
        val locationName = menuData.restaurantLocation.address
        val locationCity = menuData.restaurantLocation.city
        val locationRegion = menuData.restaurantLocation.postcode
        val restaurantPhone = menuData.restaurantPhoneNumber
        val restaurantId = menuData.restaurantId
        val restaurantName = menuData.restaurantName
        // A missing logo becomes an empty string.
        val restaurantLogoUrl = menuData.logoUrl.orEmpty()
        val restaurantSeoName = menuData.restaurantSeoName
        val tenancyId = menuData.restaurantId.toLong()
        val menuGroupId = menuData.menuGroupId
        val storeFrontType = menuData.storeFrontType
        val menuVersion = menuData.menuVersion
        // The fee from the optional override is sent as deliveryServiceFee, while deliveryFee
        // itself is fixed at 0.0.
        val orderingFee = getOverrideFee(menuOverride)
        // True if at least one basket item is age restricted; false for an empty basket.
        val hasAgeRestrictedItem = displayBasket.basketItems.any { basketItem -> basketItem.isAgeRestricted }
        return CheckoutDispatcherData(
            basketId = basketId,
            menuGroupId = menuGroupId,
            locationName = locationName,
            locationCity = locationCity,
            locationRegion = locationRegion,
            restaurantPhone = restaurantPhone,
            restaurantId = restaurantId,
            restaurantName = restaurantName,
            restaurantSeoName = restaurantSeoName,
            restaurantLogoUrl = restaurantLogoUrl,
            tenancyId = tenancyId,
            quantityTotal = quantityTotal,
            subTotal = subTotal,
            discountTotal = discountTotal,
            deliveryFee = 0.0,
            deliveryServiceFee = orderingFee,
            taxTotal = taxTotal,
            grandTotal = grandTotal,
            serviceType = serviceType,
            isReferralCampaignMenu = hasMenuOpenedFromReferralCampaign,
            storeFrontType = storeFrontType,
            menuVersion = menuVersion,
            hasAgeRestrictedBasketItem = hasAgeRestrictedItem
        )
    }
}
