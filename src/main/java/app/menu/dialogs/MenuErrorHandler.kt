/*
 * Turns menu display errors into dialogs, adding analytics and a basket clear for one case.
 */
package app.menu.dialogs

import androidx.fragment.app.Fragment
import analytics.EventLogger
import app.events3.ClearBasketEvent
import app.menu.dialogs2.MenuDialogs
import app.menu.viewmodel.MenuViewModel
import com.renvalio.menu.analytics.MenuAnalyticsEvents
import menu.display.BasketStateBase
import menu.display.DisplayContent
import menu.display.EditBasketUnknownError
import menu.display.HiddenItemState
import menu.display.NoVariationSelection
import menu.display.SelectableItemState

class MenuErrorHandler(
    private val dialogBuilder: MenuDialogs,
    private val fragment: Fragment,
    private val viewModel: MenuViewModel,
    private val eventLogger: EventLogger
) {
    /**
     * Compares by equality against two values; any other SelectableItemState shows nothing.
     */
    private fun handleDialogResult(dialogResult: SelectableItemState) {
        when {
            // Besides the unavailable-items dialog, logs a service-type event and clears the
            // basket through the view model.
            dialogResult == EditBasketUnknownError -> {
                dialogBuilder.showUnavailableItemsDialog(fragment)
                eventLogger.logEvent(MenuAnalyticsEvents.serviceTypeNotAvailable())
                viewModel.handleEvent(ClearBasketEvent)
            }
            dialogResult == NoVariationSelection -> {
                dialogBuilder.showUnavailableItemsDialog(fragment)
            }
        }
    }

    fun handleError(error: DisplayContent) {
        // The first matching type check wins, and a DisplayContent matching none of the three
        // types is ignored.
        when (error) {
            is HiddenItemState -> {
                dialogBuilder.showLocationErrorDialog(error, fragment)
            }
            is BasketStateBase -> {
                dialogBuilder.showErrorDialog(
                    displayError = error,
                    targetFragment = fragment
                )
            }
            is SelectableItemState -> {
                handleDialogResult(error)
            }
        }
    }
}
