/*
 * Maps notification channel details, turning a null provider name, channel name or channel key
 * into an empty string.
 */
package app.order.mapper

import app.order2.NotificationsInfo
import com.renvalio.ordersapi.data.remote.model.NotificationsInfoResponse

class NotificationsInfoMapper {
    fun toNotificationsInfo(input: NotificationsInfoResponse) = with(input) {
        NotificationsInfo(
            providerName = providerName ?: "",
            channelName = channelName ?: "",
            channelKey = channelKey ?: ""
        )
    }
}
