/*
 * Switches the host activity's status bar between two looks as a collapsible screen changes.
 * Collapsed gives the light style over the theme's default container colour; expanded gives the
 * dark style over transparent. The expand and collapse callbacks set the look directly, while
 * applyCurrentState reads the shared MutableStateFlow, so a host can reapply the latest state
 * without an event.
 */
package app.basket.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.resource.ColorTokens
import core.res.CoreColors
import pieview.resolveThemeColorRes
import ui.display.StatusBarStyler

class CollapsibleWindowController(private val fragment: Fragment, private val isCollapsedState: kotlinx.coroutines.flow.MutableStateFlow<Boolean>) : CollapsibleWindowListener {
    private fun setStatusBarColor(colorInt: Int) {
        // colorInt is a resource id resolved here to a colour, so callers pass the colour resource
        // a theme attribute refers to (resolveThemeColorRes), not the colour itself.
        val colorIntActivity = ContextCompat.getColor(fragment.requireActivity(), colorInt)
        // requireActivity throws when the fragment is not attached, so every method here must run
        // while it is.
        val window = fragment.requireActivity().window
        StatusBarStyler.applyStatusBarColor(colorIntActivity, window)
    }

    private fun applyCollapsedState(isCollapsed: Boolean) {
        if (isCollapsed) {
            StatusBarStyler.applyLightStatusBar(fragment.requireActivity())
            setStatusBarColor(fragment.requireActivity().resolveThemeColorRes(ColorTokens.jetColorContainerDefault))
        } else {
            StatusBarStyler.applyDarkStatusBar(fragment.requireActivity())
            setStatusBarColor(CoreColors.transparent)
        }
    }

    override fun onExpanded() {
        applyCollapsedState(false)
    }

    override fun onCollapsed() {
        applyCollapsedState(true)
    }

    override fun applyCurrentState() {
        applyCollapsedState(isCollapsedState.value)
    }
}
