package basketui

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import app.events3.FreeItemState
import app.menu.viewmodel.MenuViewModel
import com.renvalio.menu.ui.FreeItemFragment
import kirk.events.LogLevel
import menu.logging.MenuLogger

/**
 * A basket that reached a free item offer opens the free item sheet once the screen is resumed;
 * the sheet picks the item through the shared menu view model.
 */
internal fun showFreeItemState(
    scope: LifecycleCoroutineScope,
    fragmentManager: FragmentManager,
    viewModel: MenuViewModel,
    event: FreeItemState,
    menuLogger: MenuLogger
) {
    menuLogger.log("free item offer ${event.uiState.domainFreeItem.offerId}", LogLevel.INFO)
    scope.launchWhenResumed {
        FreeItemFragment.show(fragmentManager)
    }
}
