package helpview

import helpactions.HelpActions

/** The order details' personalised help panel, as its binder and view model drive it. */
interface PersonalisedHelpView {
    fun showActionButtons(action: HelpActions)

    fun clearActionButtons()

    fun showExpandableContent()

    fun onReloadRequested()

    fun showErrorState()

    fun addDividerView()

    fun showLoadingState()

    fun onNothingToShow()
}
