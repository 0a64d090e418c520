/*
 * The notification provider's name, the channel's name and the channel's key, each null when
 * absent.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificationsInfoResponse(
    val providerName: String? = null,
    val channelName: String? = null,
    val channelKey: String? = null
)
