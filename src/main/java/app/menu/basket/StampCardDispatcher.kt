/*
 * Routes a stamp card progress state to the matching action from a set of callbacks and returns
 * that action's result. An in-progress card with exactly five stamps counts as filled and one with
 * fewer as in progress; more than five, or any unmatched state, returns null without calling an
 * action.
 */
package app.menu.basket

import data.stampcard.ProgressState
import data.stampcard.ProgressState.GeneralInfo
import data.stampcard.ProgressState.InProgress
import data.stampcard.ProgressState.Reward
import data.stampcard.ProgressState.RewardAndInProgress

class StampCardDispatcher {

    fun <T> dispatch(
        stampCard: ProgressState,
        actions: Actions<T>
    ): T? {
        return when {
            stampCard is Reward -> actions.rewardAction(stampCard)

            stampCard is RewardAndInProgress -> actions.rewardAndInProgressAction(stampCard)

            stampCard is InProgress && stampCard.data.stampCount == 5 -> {
                actions.stampCardFilledAction(stampCard)
            }

            stampCard is InProgress && stampCard.data.stampCount < 5 -> actions.inProgressAction(stampCard)

            stampCard is GeneralInfo -> actions.generalInfoAction(stampCard)

            else -> null
        }
    }

    /**
     * Holds one callback per handled state, all returning the same type T.
     */
    data class Actions<T>(
        val rewardAndInProgressAction: (RewardAndInProgress) -> T,
        val rewardAction: (Reward) -> T,
        val stampCardFilledAction: (InProgress) -> T,
        val inProgressAction: (InProgress) -> T,
        val generalInfoAction: (GeneralInfo) -> T
    )
}
