/*
 * Decides which stamp-card state, if any, the menu shows, driven by two feature flags, the
 * restaurant's subscription window and the user's stamp-card status. With the subscription check
 * off, a StampCard notification alone yields general info. With it on, an active subscription
 * yields general info or a state built from the nearest unexpired reward and the in-progress card
 * with most stamps. The percentage comes from the subscription's offer information or a configured
 * default.
 */
package menu.display2

import app.crashreport.CrashLogger
import app.time.parseInstantOrNull
import com.privomex.tellenia.api.network.StampCardRestaurantSubscriptionInfo
import com.privomex.tellenia.api.network.StampCardStatus
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag
import menu.data.OfferNotification
import menu.logging.MenuLogger
import stampcard.config.StampCardPercentageConfig
import data.stampcard.DisplayStampCardInProgressData as InProgressInfo
import data.stampcard.DisplayStampCardRewardData as RewardExpiryInfo
import data.stampcard.ProgressState
import java.time.Clock
import java.time.Instant
import java.time.format.DateTimeParseException

class StampCardStatusMapper(
    private val clock: Clock,
    private val menuLogger: MenuLogger,
    private val crashLogger: CrashLogger,
    private val featureFlagManager: FeatureFlagManager,
    private val stampCardPercentageConfig: StampCardPercentageConfig,
) {

    private data class RewardValueWithExpirationDate(val coinsValue: Int, val expiration: Instant)

    fun resolveStampCardInfo(
        offerNotifications: List<OfferNotification>?,
        subscriptionInfo: StampCardRestaurantSubscriptionInfo?,
        stampCardStatus: StampCardStatus?,
    ): ProgressState? {
        /**
         * Built before the flag checks, so stampCardPercentage runs even when a flag later makes
         * the result null.
         */
        val generalInfo = ProgressState.GeneralInfo(percentage = stampCardPercentage(subscriptionInfo))
        if (featureFlagManager.isEnabled(FeatureFlag.STAMP_CARDS).not()) return null

        if (featureFlagManager.isEnabled(FeatureFlag.MENU_STAMP_CARD_SUBSCRIPTION_CHECK).not()) {
            return if (offerNotifications.hasStampCardOffer()) generalInfo else null
        } else {
            return when {
                // An active subscription without a status object still shows general info; without
                // an active subscription nothing is shown, whatever the status.
                subscriptionInfo.isSubscriptionActive() && stampCardStatus != null -> stampCardStatus.buildStampCardInfo()
                subscriptionInfo.isSubscriptionActive() -> generalInfo
                else -> null
            }
        }
    }

    private fun stampCardPercentage(subscriptionInfo: StampCardRestaurantSubscriptionInfo?): Int {
        return subscriptionInfo?.offerInformation?.percentage ?: stampCardPercentageConfig.defaultPercentage()
    }

    private fun List<OfferNotification>?.hasStampCardOffer(): Boolean {
        return this?.any { it.offerType == "StampCard" } ?: false
    }

    private fun StampCardRestaurantSubscriptionInfo?.isSubscriptionActive(): Boolean {
        if (this == null) return false

        fun logWarning(it: DateTimeParseException) = menuLogger.logError("Can't parse date: $this", it)

        // A null opt-in date, whether absent or not parsed, means inactive; a null opt-out date
        // means the subscription has no end.
        val optInDate = this.optInDate?.parseInstantOrNull(::logWarning)
        if (optInDate == null) return false
        val optOutDate = this.optOutDate?.parseInstantOrNull(::logWarning)

        val now = clock.instant()

        // Both bounds are exclusive: at the exact opt-in instant the subscription is not yet
        // active, and at the opt-out instant it no longer is.
        val isAfterStart = now.isAfter(optInDate)
        val isBeforeEnd = optOutDate == null || now.isBefore(optOutDate)

        return isAfterStart && isBeforeEnd
    }

    private fun StampCardStatus.buildStampCardInfo(): ProgressState {
        val comingRewardInfo = this.rewardInfoClosesToExpire()?.toExpiryInfo()
        val inProgressInfo = this.inProgressCardWithMostStamps()?.toInProgressInfo()

        val defaultStampCardPercentage = stampCardPercentage(this.restaurantSubscriptionInfo)

        // Reward and in-progress states combine when both exist; with neither, an active
        // subscriber still gets general info with the percentage.
        return when {
            comingRewardInfo != null && inProgressInfo != null ->
                ProgressState.RewardAndInProgress(
                    percentage = defaultStampCardPercentage,
                    reward = comingRewardInfo,
                    inProgress = inProgressInfo,
                )
            comingRewardInfo != null -> ProgressState.Reward(defaultStampCardPercentage, comingRewardInfo)
            inProgressInfo != null -> ProgressState.InProgress(defaultStampCardPercentage, inProgressInfo)
            else -> ProgressState.GeneralInfo(defaultStampCardPercentage)
        }
    }

    /**
     * Rewards whose expiry does not parse are dropped, as are already expired ones; of the rest,
     * the earliest expiry wins.
     */
    private fun StampCardStatus.rewardInfoClosesToExpire(): RewardValueWithExpirationDate? {
        return this.rewards
            .mapNotNull {
                val expiry = it.expiryDate.parseInstantOrNull { crashLogger.logException(it) }
                if (expiry != null) RewardValueWithExpirationDate(it.value, expiry) else null
            }.filter { it.expiration.isAfter(clock.instant()) }
            .minByOrNull { it.expiration }
    }

    private fun RewardValueWithExpirationDate.toExpiryInfo(): RewardExpiryInfo {
        // Coin value is divided by 100, e.g. 250 becomes 2.5.
        return RewardExpiryInfo(value = coinsValue / 100.0, expiryDate = this.expiration)
    }

    private fun StampCardStatus.inProgressCardWithMostStamps(): StampCardStatus.StampCardInProgress? {
        // On equal stampCount the first card in list order wins; an empty list gives null.
        return this.inProgress.maxByOrNull { it.stampCount }
    }

    private fun StampCardStatus.StampCardInProgress.toInProgressInfo(): InProgressInfo {
        return InProgressInfo(
            stampCount = this.stampCount,
            currentValue = this.progressPercent / 100.0,
            expectedRewardDate = this.expectedRewardDate?.parseInstantOrNull { crashLogger.logException(it) },
        )
    }
}
