/*
 * Immutable provider, channel name and channel key, all as non-null strings.
 */
package app.order2

data class NotificationsInfo(
    val providerName:String,
    val channelName:String,
    val channelKey:String

)
