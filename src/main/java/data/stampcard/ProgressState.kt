/*
 * Models which stamp-card content goes with a progress percentage: general info alone, an
 * in-progress card, a reward, or a reward together with an in-progress card. Each subclass
 * overrides percentage with its own constructor value and passes the same value to the base class,
 * so both always agree.
 */
package data.stampcard

sealed class ProgressState(open val percentage: Int) {

    data class GeneralInfo(
        override val percentage: Int
    ) : ProgressState(percentage)

    data class InProgress(
        override val percentage: Int,
        val data: DisplayStampCardInProgressData
    ) : ProgressState(percentage)

    data class Reward(
        override val percentage: Int,
        val data: DisplayStampCardRewardData
    ) : ProgressState(percentage)

    data class RewardAndInProgress(
        override val percentage: Int,
        val reward: DisplayStampCardRewardData,
        val inProgress: DisplayStampCardInProgressData
    ) : ProgressState(percentage)

    companion object {
        /**
         * A percentage of zero, for callers that build a state with no progress.
         */
        const val NO_PERCENTAGE = 0
    }
}
