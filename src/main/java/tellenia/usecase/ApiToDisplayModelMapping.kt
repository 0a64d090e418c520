/*
 * Turns the stamp card API response into two display lists. Each card's in-progress entries and
 * rewards are flattened into separate lists, and every entry copies the restaurant fields of its
 * parent card. The in-progress list is sorted by progress with the highest first. The rewards list
 * is sorted by expiry date with the earliest first. Date parse errors go to handlers that do
 * nothing, so they never stop the mapping.
 */
package tellenia.usecase

import app.time.parseInstantOrNull
import com.privomex.tellenia.api.network.AllStampCardData
import com.privomex.tellenia.api.network.StampCardStatus
import data.stampcard.DisplayAllTelleNiaData as AllTelleNiaData
import data.stampcard.DisplayStampCard as StampCard
import data.stampcard.DisplayStampCardInProgressData as StampCardInProgressData
import data.stampcard.DisplayStampCardRewardData as StampCardRewardData
import java.time.format.DateTimeParseException

class ApiToDisplayModelMapping {

    /**
     * Each status can add zero or more entries to each list. For example, two cards with 3 and 1
     * in-progress entries yield 4 in-progress items.
     */
    fun map(apiModel: AllStampCardData): AllTelleNiaData {
        val inProgress = apiModel.statuses
            .flatMap { card -> card.inProgress.map { progress -> mapProgress(progress, card, ProgressParseErrorHandler) } }
            .sortedWith(ProgressComparator)

        val rewards = apiModel.statuses
            .flatMap { card -> card.rewards.mapNotNull { reward -> mapReward(reward, card, RewardParseErrorHandler) } }
            .sortedWith(RewardDateComparator)

        return AllTelleNiaData(
            inProgress = inProgress,
            reward = rewards
        )
    }

    /**
     * The percentage is scaled to a fraction, so 75 becomes 0.75. A null expectedRewardDate stays
     * null through ?.let without the parser being called, and the entry is still kept.
     */
    private fun mapProgress(
        progress: StampCardStatus.StampCardInProgress,
        status: StampCardStatus,
        onParseError: (DateTimeParseException) -> Unit
    ): StampCard<StampCardInProgressData> = StampCard(
        restaurantId = status.restaurant.restaurantId,
        restaurantName = status.restaurant.restaurantName,
        restaurantSeoName = status.restaurant.restaurantSeoName,
        restaurantLogoUrl = status.restaurant.restaurantLogoUrl,
        data = StampCardInProgressData(
            stampCount = progress.stampCount,
            currentValue = progress.progressPercent / 100.0,
            expectedRewardDate = progress.expectedRewardDate
                ?.let { parseInstantOrNull(it, onParseError) }
        )
    )

    /**
     * Reward value is divided by 100.0, so 250 becomes 2.5. A null result here is dropped by
     * mapNotNull in map.
     */
    private fun mapReward(
        reward: StampCardStatus.StampCardReward,
        status: StampCardStatus,
        onParseError: (DateTimeParseException) -> Unit
    ): StampCard<StampCardRewardData>? {
        val expiryDate = parseInstantOrNull(reward.expiryDate, onParseError)

        // Rewards whose expiry date cannot be parsed are skipped
        return expiryDate?.let {
            StampCard(
                restaurantId = status.restaurant.restaurantId,
                restaurantName = status.restaurant.restaurantName,
                restaurantSeoName = status.restaurant.restaurantSeoName,
                restaurantLogoUrl = status.restaurant.restaurantLogoUrl,
                data = StampCardRewardData(
                    value = reward.value / 100.0,
                    expiryDate = it
                )
            )
        }
    }

    /**
     * The arguments are swapped so that larger currentValue sorts first. For example, 0.9 comes
     * before 0.4.
     */
    private object ProgressComparator : Comparator<StampCard<StampCardInProgressData>> {
        override fun compare(o1: StampCard<StampCardInProgressData>?, o2: StampCard<StampCardInProgressData>?) =
            compareValues(o2?.data?.currentValue, o1?.data?.currentValue)
    }

    /**
     * The arguments are in natural order, so the earliest expiry date comes first.
     */
    private object RewardDateComparator : Comparator<StampCard<StampCardRewardData>> {
        override fun compare(o1: StampCard<StampCardRewardData>?, o2: StampCard<StampCardRewardData>?) =
            compareValues(o1?.data?.expiryDate, o2?.data?.expiryDate)
    }

    /**
     * The body is empty, so a progress date that fails to parse is only lost.
     */
    private object ProgressParseErrorHandler : (DateTimeParseException) -> Unit {
        override fun invoke(exception: DateTimeParseException) {
            // Parse failures are ignored
        }
    }

    /**
     * The reward handler is kept apart from the progress one, but it also does nothing. The null
     * date that follows makes mapReward drop the reward.
     */
    private object RewardParseErrorHandler : (DateTimeParseException) -> Unit {
        override fun invoke(exception: DateTimeParseException) {
            // Parse failures are ignored
        }
    }
}
