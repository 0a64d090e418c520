/*
 * Defines the events the PubNub data source emits on its shared status flow, including an initial
 * empty state and connection outcomes.
 */
package orders.tracking

sealed class PubNubResult {
    data object Empty : PubNubResult()
    data class OnMessageReceived<T>(val message: T) : PubNubResult()
    data class OnUnsubscribeAll(val channels: List<String>) : PubNubResult()
    data object OnSubscribed : PubNubResult()
    data object OnReconnected : PubNubResult()
    data object OnUnexpectedDisconnect : PubNubResult()
    data object OnTimeout : PubNubResult()
}
