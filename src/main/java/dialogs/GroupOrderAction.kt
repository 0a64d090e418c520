package dialogs

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import app.events3.FreeItemState
import app.menu.viewmodel.MenuViewModel
import com.renvalio.menu.ui.FreeItemFragment
import menu.logging.MenuLogger

/**
 * Opens the free item sheet once the screen is resumed, for the free item offer the basket now
 * qualifies for; the sheet takes the offer from the view model's free item events.
 */
fun handleGroupOrderAction(
    scope: LifecycleCoroutineScope,
    fragmentManager: FragmentManager,
    viewModel: MenuViewModel,
    state: FreeItemState,
    menuLogger: MenuLogger
) {
    scope.launchWhenResumed {
        FreeItemFragment.show(fragmentManager)
    }
}
