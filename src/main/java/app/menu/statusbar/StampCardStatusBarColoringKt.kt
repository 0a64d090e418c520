/*
 * Colours the status bar for the stamp card detail sheet. While the detail is open it uses the
 * theme background and dark flag. Otherwise it hands back to the landing page fragment, which
 * reapplies its own state.
 */
package app.menu.statusbar

import bottomsheet.ComposeBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.FragmentActivity
import app.basket.ui.CollapsibleWindowListener
import app.theme.JetTheme
import ui.statusbar.rememberSystemBarColorer
import utilities.compose.findActivity

/**
 * Extends the landing page colouring to apply for stampcard detail page
 */
@Composable
internal fun StampCardDetailStatusBarsColouring(state: ComposeBottomSheetState) {
    val activity = findActivity() as FragmentActivity
    // The landing page fragment under this tag must implement CollapsibleWindowListener for the
    // cast to succeed.
    val landingPageFragment =
        activity.supportFragmentManager.findFragmentByTag("tag_landing_page")
    val landingPageOwner =
        landingPageFragment as CollapsibleWindowListener
    val statusBarColorer = rememberSystemBarColorer()
    val color = JetTheme.colors.background
    val isDark = JetTheme.colors.isDark

    // Reruns whenever state.key changes.
    LaunchedEffect(key1 = state.key) {
        if (state.isDetailOpen()) {
            statusBarColorer.setStatusBarColor(color, isDark)
        } else {
            landingPageOwner.applyCurrentState()
        }
    }
}
