/*
 * Holds stamp cards split into an in-progress list and a reward list, each kept as an
 * ImmutableList.
 */
package data.stampcard

import utilities.compose.ImmutableList
import utilities.compose.wrapList

data class DisplayAllTelleNiaData(
    val inProgress: ImmutableList<DisplayStampCard<DisplayStampCardInProgressData>>,
    val reward: ImmutableList<DisplayStampCard<DisplayStampCardRewardData>>
) {
    /**
     * Accepts plain lists and converts each with wrapList before delegating.
     */
    constructor(
        inProgress: List<DisplayStampCard<DisplayStampCardInProgressData>>,
        reward: List<DisplayStampCard<DisplayStampCardRewardData>>
    ) : this(inProgress.wrapList(), reward.wrapList())
}
