/*
 * Prompts for stamp-card progress: each dialog or sheet receives a ProgressState of the matching
 * kind and reports the chosen state back through a lambda.
 */
package app.menu.basket

import data.stampcard.ProgressState

interface ProductActionsView {

    fun showDismissPrompt(listener: () -> Unit)

    /**
     * The in-progress card is shown, and the callback receives whatever ProgressState the user
     * settles on.
     */
    fun showAdjustmentDialog(
        stampCard: ProgressState.InProgress,
        setAdjustmentProgress: (ProgressState) -> Unit,
    )

    fun hideDialog()

    fun showOptionSheet(
        stampCard: ProgressState.Reward,
        setSelectedOption: (ProgressState) -> Unit,
    )

    fun showOptionChoice(stampCard: ProgressState.InProgress, setAdjustmentProgress: (ProgressState) -> Unit)
}
