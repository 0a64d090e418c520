/*
 * Turns a menu override and its domain menu into the display override, taking rating, delivery
 * adjustment and conversation id straight from the override and handing temporary-offline status,
 * tag matching, service fee and delivery text to injected helpers. The temporary-offline value is
 * a service filter from TempOfflineServiceResolver, not the override's raw flag.
 */
package menu.display2

import app.menu.domain.DomainMenu
import com.renvalio.menu.model.DisplayDeliveryInfo
import menu.data.MenuOverride
import menu.display.DisplayMenuOverride

class MenuOverrideDisplayMapper(
    private val tagMapper: TagMapper,
    private val dynamicServiceFeeMapper: ServiceFeeMapper,
    private val tempOfflineMapper: TempOfflineServiceResolver,
    private val displayDeliveryInfoTextMapper: DeliveryInfoTextFormatter
) {

    fun toDisplayOverride(menuOverride: MenuOverride, domainMenu: DomainMenu): DisplayMenuOverride {
        return DisplayMenuOverride(
            isTemporaryOffline = tempOfflineMapper.resolveMenuServiceType(menuOverride),
            ratingAverage = menuOverride.restaurantRating.ratingAverageStars,
            ratingCount = menuOverride.restaurantRating.ratingCount,
            tag = tagMapper.findMatchingTag(domainMenu.tags, menuOverride.tagDetails),
            deliveryAdjustment = menuOverride.deliveryAdjustment,
            deliveryInfo = buildDeliveryInfo(menuOverride, domainMenu),
            dynamicServiceFee = dynamicServiceFeeMapper.getServiceFee(menuOverride),
            conversationId = menuOverride.conversationId
        )
    }

    private fun buildDeliveryInfo(
        menuOverride: MenuOverride,
        domainMenu: DomainMenu
    ): DisplayDeliveryInfo {
        // Fees are converted once, and the same value feeds both the shown fees and the text
        // formatter, so the text describes exactly the fees displayed.
        val fees = toDisplayDeliveryFees(menuOverride.deliveryFees)
        return DisplayDeliveryInfo(
            deliveryFees = fees,
            serviceType = domainMenu.serviceType,
            deliveryInfoTexts = displayDeliveryInfoTextMapper.getDeliveryInfoText(
                fees,
                domainMenu.serviceType
            )
        )
    }
}
