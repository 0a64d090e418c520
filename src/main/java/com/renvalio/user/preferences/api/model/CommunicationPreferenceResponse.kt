package com.renvalio.user.preferences.api.model

import kotlinx.serialization.Serializable

/**
 * One communication preference as the API returns it: whether it is still the default, and the
 * names of the subscribed channels.
 */
@Serializable
data class CommunicationPreferenceResponse(
    val type: Boolean,
    val subscribedChannels: List<String>,
)
