/*
 * Wraps a channel list so it serializes as an object with one subscribedChannels field, the body
 * of the preference PUT.
 */
package com.renvalio.user.preferences.api.service

import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import kotlinx.serialization.Serializable

@Serializable
data class SubscribedChannels(
    private val subscribedChannels: List<CommunicationChannel>
)
