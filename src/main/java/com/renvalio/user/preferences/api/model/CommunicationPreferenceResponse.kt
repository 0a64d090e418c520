package com.renvalio.user.preferences.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One communication preference of the signed-in consumer. type is true while the consumer has
 * never chosen (the tenant's default applies); subscribedChannels holds the channel names.
 */
@Serializable
data class CommunicationPreferenceResponse(
    @SerialName("isDefault") val type: Boolean = false,
    @SerialName("subscribedChannels") val subscribedChannels: List<String> = emptyList()
)
