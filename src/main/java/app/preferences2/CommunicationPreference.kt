/*
 * Holds whether a preference is the default and which channels are subscribed.
 */
package app.preferences2

import com.renvalio.user.preferences.api.model.domain.CommunicationChannel

data class CommunicationPreference(
    val isDefault: Boolean,
    val subscribedChannels: List<CommunicationChannel>,
)
