/*
 * Converts between a list of channels and a status with one flag each for EMAIL,
 * EXTERNALLY_MANAGED, PUSH and SMS. Any other channel, such as UNKNOWN, is dropped and is lost on
 * a round trip.
 */
package app.preferences3

import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import com.renvalio.user.preferences.api.model.domain.MarketingPreferencesSubscriptionStatus
import com.renvalio.user.preferences.api.service.SubscribedChannels

class SubscriptionStatusMapper {

    /**
     * A flag is true if its channel appears anywhere in the list. Duplicates and order make no
     * difference, and an empty list gives all flags false.
     */
    fun toSubscriptionStatus(subscribedChannels: List<CommunicationChannel>): MarketingPreferencesSubscriptionStatus {
        return MarketingPreferencesSubscriptionStatus(
            isEmailSubscribed = subscribedChannels.contains(CommunicationChannel.EMAIL),
            isThirdParty = subscribedChannels.contains(CommunicationChannel.EXTERNALLY_MANAGED),
            isPushEnabled = subscribedChannels.contains(CommunicationChannel.PUSH),
            isSmsEnabled = subscribedChannels.contains(CommunicationChannel.SMS)
        )
    }

    /**
     * Builds the list in the fixed order EMAIL, EXTERNALLY_MANAGED, PUSH, SMS. For example, email
     * and SMS set gives [EMAIL, SMS], and no flags set gives an empty list.
     */
    fun toSubscribedChannels(marketingPreferencesSubscriptionStatus: MarketingPreferencesSubscriptionStatus): SubscribedChannels {
        val subscribedChannels: MutableList<CommunicationChannel> = mutableListOf()
        if (marketingPreferencesSubscriptionStatus.isEmailSubscribed) {
            subscribedChannels.add(CommunicationChannel.EMAIL)
        }
        if (marketingPreferencesSubscriptionStatus.isThirdParty) {
            subscribedChannels.add(CommunicationChannel.EXTERNALLY_MANAGED)
        }
        if (marketingPreferencesSubscriptionStatus.isPushEnabled) {
            subscribedChannels.add(CommunicationChannel.PUSH)
        }
        if (marketingPreferencesSubscriptionStatus.isSmsEnabled) {
            subscribedChannels.add(CommunicationChannel.SMS)
        }
        return SubscribedChannels(subscribedChannels)
    }
}
