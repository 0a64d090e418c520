package app.menu.basket

import data.stampcard.ProgressState

/**
 * Stamp-card progress dialogs and sheets; each callback receives the resulting ProgressState.
 */
interface ProductActionsView {

    fun showDismissPrompt(listener: () -> Unit)

    fun showAdjustmentDialog(
        position: ProgressState.InProgress,
        setAdjustmentProgress: (ProgressState) -> Unit,
    )

    fun hideDialog()

    fun showOptionSheet(
        product: ProgressState.Reward,
        setSelectedOption: (ProgressState) -> Unit,
    )

    fun showOptionChoice(position: ProgressState.InProgress, setAdjustmentProgress: (ProgressState) -> Unit)
}
