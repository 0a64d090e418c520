/*
 * Turns PubNub subscribe callbacks into the data source's events. Each incoming message payload is
 * passed through unchanged, and selected status categories become PubNubResult values.
 */
package orders.tracking

import com.google.gson.JsonElement
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult

class StatusListener(
    private val onPubNubStatusChanged: (PubNubResult) -> Unit,
    private val onMessageReceived: (JsonElement) -> Unit
) : SubscribeCallback() {
    override fun message(pubnub: PubNub, pnMessageResult: PNMessageResult) {
        onMessageReceived.invoke(pnMessageResult.message)
    }

    override fun status(pubnub: PubNub, pnStatus: PNStatus) {
        // Any category not matched here is ignored and never reaches the status flow.
        when (pnStatus.category) {
            PNStatusCategory.PNConnectedCategory -> onPubNubStatusChanged.invoke(PubNubResult.OnSubscribed)
            PNStatusCategory.PNReconnectedCategory -> onPubNubStatusChanged.invoke(PubNubResult.OnReconnected)
            PNStatusCategory.PNTimeoutCategory -> onPubNubStatusChanged.invoke(PubNubResult.OnTimeout)
            // A malformed response is reported as an unexpected disconnect, so callers handle both
            // cases the same way.
            PNStatusCategory.PNUnexpectedDisconnectCategory,
            PNStatusCategory.PNMalformedResponseCategory -> {
                onPubNubStatusChanged.invoke(PubNubResult.OnUnexpectedDisconnect)
            }
            else -> Unit
        }
    }
}
