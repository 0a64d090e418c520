/*
 * Groups menu details kept apart from the main menu fields: offline status, rating average and
 * count, an optional tag, delivery adjustment and info, the service fee and a conversation id.
 */
package menu.display

import app.menu.domain.ServiceFilter
import com.renvalio.menu.model.DisplayDeliveryInfo
import com.renvalio.menu.model.DisplayDynamicServiceFee
import menu.data.DeliveryAdjustment

data class DisplayMenuOverride(
        val isTemporaryOffline: ServiceFilter,
        val ratingAverage: Float,
        val ratingCount: Long,
        val tag: DisplayTag?,
        val deliveryAdjustment: DeliveryAdjustment,
        val deliveryInfo: DisplayDeliveryInfo,
        val dynamicServiceFee: DisplayDynamicServiceFee,
        val conversationId: String
) {
    /**
     * Returns isTemporaryOffline unchanged, which is a ServiceFilter rather than a Boolean.
     */
    val offlineStatus: ServiceFilter get() = isTemporaryOffline
}
