/*
 * Has the same three string fields as NotificationsInfo but is a separate type, so the two cannot
 * be swapped.
 */
package app.order2

data class TrackingInfo(
    val providerName:String,
    val channelName:String,
    val channelKey:String

)
