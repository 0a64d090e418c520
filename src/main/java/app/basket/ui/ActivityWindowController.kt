/*
 * Styles the status bar for an activity through StatusBarCallback: applying a window makes it
 * transparent, reset gives the light status bar style, and restoring paints it with the theme's
 * default container colour. A visible landing-page fragment gets the last word on its own collapse
 * state.
 */
package app.basket.ui

import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.resource.ColorTokens
import pieview.resolveThemeColor
import ui.display.StatusBarCallback
import ui.display.StatusBarStyler

class ActivityWindowController(private val activity: AppCompatActivity) : StatusBarCallback {

    override fun applyWindow(window: Window) {
        val fragment = activity.supportFragmentManager.findFragmentByTag("tag_landing_page")

        if (fragment == null || !fragment.isVisible) {
            StatusBarStyler.applyTransparentStatusBar(activity.window, window)
        } else {
            // A visible fragment under this tag must implement CollapsibleWindowListener or the
            // cast throws. Its current collapsed or expanded look then overrides the transparency
            // just applied.
            StatusBarStyler.applyTransparentStatusBar(activity.window, window)
            (fragment as CollapsibleWindowListener).apply { applyCurrentState() }
        }
    }

    override fun reset() {
        StatusBarStyler.applyLightStatusBar(activity)
    }

    override fun restoreWindow(window: Window) {
        val colorInt = ContextCompat.getColor(activity, resolveThemeColor(activity, ColorTokens.jetColorContainerDefault))
        StatusBarStyler.applyStatusBarColor(colorInt, activity.window, window)
    }

    fun resetStatusBar() {
        // A colour int of zero is fully transparent.
        activity.window.statusBarColor = 0
    }
}
