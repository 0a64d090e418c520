package menuhelpers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.events3.ShowMenuDialog
import app.menu.dialogs2.MenuDialogs
import app.menu.viewmodel.MenuViewModel
import kotlinx.coroutines.CoroutineScope
import menu.logging.MenuLogger

/**
 * Shows the menu dialog a menu screen is asked for (the closed restaurant's dialog); its answer
 * comes back to this screen's dialog callbacks.
 */
fun Fragment.handleMenuDialogEvent(
    scope: CoroutineScope,
    fragmentManager: FragmentManager,
    viewModel: MenuViewModel,
    event: ShowMenuDialog,
    menuLogger: MenuLogger
) {
    MenuDialogs(requireContext(), fragmentManager).showOfflineDialog(this)
}
