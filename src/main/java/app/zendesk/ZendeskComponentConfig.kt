/*
 * Groups the channel key, base URL, version name and OS version into one config value.
 */
package app.zendesk

import app.channel.ChannelKey

data class ZendeskComponentConfig(
    val channelKey: ChannelKey,
    val baseUrl: String,
    val versionName: String,
    val osVersion: String,
)
