/*
 * Shows a stamp card state on a ProductActionsView and records analytics for it. When
 * showStampCard gets a non-null progress state, it logs a banner view and hands the state to
 * StampCardDispatcher to pick one of the actions. When the state is null, it hides the dialog and
 * logs nothing. Each default action opens a sheet, dialog or prompt. That UI's callback forwards
 * to the caller's listener and then logs the matching modal event.
 */
package app.menu.basket

import tracking2.MenuTelleNiaTracker
import data.stampcard.ProgressState

class StampCardPresenter(
    private val stampCardWidgetAnalytics: MenuTelleNiaTracker,
    private val executeForStampCardType: StampCardDispatcher
) {
    /**
     * The default actions close over this call's view, listeners and stampCard, and callers can
     * pass their own set instead. In the reward-and-in-progress case, the sheet is shown a Reward
     * built from the progress percentage and reward, but the details listener still receives the
     * original progress object.
     */
    fun showStampCard(
        stampCard: ProgressState?,
        stampCardInfoClickListener: (ProgressState.GeneralInfo) -> Unit,
        stampCardDetailsClickListener: (ProgressState) -> Unit,
        view: ProductActionsView,
        actions: StampCardDispatcher.Actions<Unit> = StampCardDispatcher.Actions(
            rewardAndInProgressAction = { giProgress ->
                view.showOptionSheet(stampCard = ProgressState.Reward(giProgress.percentage, giProgress.reward), setSelectedOption = { progress ->
                    stampCardDetailsClickListener(giProgress)
                    stampCardWidgetAnalytics.trackBannerRewardModal()
                })
            },
            rewardAction = {
                view.showOptionSheet(stampCard = it, setSelectedOption = { progress ->
                    stampCardDetailsClickListener(it)
                    stampCardWidgetAnalytics.trackBannerRewardModal()
                })
            },
            stampCardFilledAction = {
                view.showAdjustmentDialog(stampCard = it, setAdjustmentProgress = { progress ->
                    stampCardDetailsClickListener(progress)
                    stampCardWidgetAnalytics.trackBannerPendingModal()
                })
            },
            inProgressAction = {
                view.showOptionChoice(stampCard = it, setAdjustmentProgress = { progress ->
                    stampCardDetailsClickListener(progress)
                    stampCardWidgetAnalytics.trackBannerInProgressModal()
                })
            },
            generalInfoAction = {
                view.showDismissPrompt(listener = {
                    stampCardInfoClickListener(it)
                    stampCardWidgetAnalytics.trackBannerFindOutMore()
                })
            }
        )
    ) {
        if (stampCard != null) {
            // The banner-view event is logged once per non-null call, before dispatch.
            stampCardWidgetAnalytics.trackBannerView()
            executeForStampCardType.dispatch(stampCard, actions)
        }
        else {
            // A null state means there is no card to show, so the dialog is hidden instead.
            view.hideDialog()
        }
    }
}
