/*
 * Maps tracking channel details, turning a null provider name, channel name or channel key into an
 * empty string.
 */
package app.order.mapper

import app.order2.TrackingInfo
import com.renvalio.ordersapi.data.remote.model.TrackingInfoResponse

class TrackingInfoMapper {
    fun toTrackingInfo(input: TrackingInfoResponse) = with(input) {
        TrackingInfo(
            providerName = providerName ?: "",
            channelName = channelName ?: "",
            channelKey = channelKey ?: ""
        )
    }
}
