/*
 * Converts a communication preference response into the domain model, turning each raw subscribed
 * channel value into its channel enum.
 */
package app.preferences3

import app.preferences2.CommunicationPreference
import com.renvalio.user.preferences.api.model.CommunicationPreferenceResponse
import com.renvalio.user.preferences.api.model.domain.CommunicationChannel

object CommunicationPreferencesMapper {
    fun map(response: CommunicationPreferenceResponse): CommunicationPreference {
        // A value with no matching enum entry becomes UNKNOWN, so the list keeps its length and
        // order.
        val channels =
            response.subscribedChannels.map { channel ->
                CommunicationChannel.values().firstOrNull { it.value == channel } ?: CommunicationChannel.UNKNOWN
            }
        return CommunicationPreference(response.type, channels)
    }
}
