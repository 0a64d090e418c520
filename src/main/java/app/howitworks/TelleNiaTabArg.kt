/*
 * Groups inputs that travel together as one value: a TelleNiaViewModel, in-progress and reward
 * stamp card lists, an optional SerpDestination, a money formatter, a now supplier and click
 * callbacks.
 */
package app.howitworks

import app.serp.SerpDestination
import com.privomex.tellenia.TelleNiaViewModel
import data.stampcard.DisplayStampCard as StampCard
import data.stampcard.DisplayStampCardInProgressData as StampCardInProgressData
import data.stampcard.DisplayStampCardRewardData as StampCardRewardData
import utilities.compose.ImmutableList

data class TelleNiaTabArg(
    val viewModel: TelleNiaViewModel,
    val inProgress: ImmutableList<StampCard<StampCardInProgressData>>,
    val reward: ImmutableList<StampCard<StampCardRewardData>>,
    val serpDestination: SerpDestination?,
    val moneyFormatter: (Double) -> String,
    val now: () -> Long,
    val onStampCardClick: (StampCard<*>) -> Unit,
    val onTermsAndConditionsClick: () -> Unit,
    val onOpenSerpClick: (SerpDestination) -> Unit
)
