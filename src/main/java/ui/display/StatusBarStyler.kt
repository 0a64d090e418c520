/*
 * Sets the status bar colour, dimming and icon appearance of windows. The colour and transparent
 * methods act on a window and an optional parent window, as with a dialog shown over an activity.
 * The colour path removes dimming from both windows, and the transparent path adds dimming to
 * both. The two appearance methods use WindowInsetsControllerCompat on the activity's window, and
 * their choice depends on whether the activity's configuration is in night mode.
 */
package ui.display

import android.app.Activity
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.view.Window
import android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Utility functions for styling the status bar of a dialog/activity. */
object StatusBarStyler {
    /**
     * Masks uiMode down to its night bits and compares them with the night-yes value.
     */
    private fun Activity.isDarkModeOn() = (resources.configuration.uiMode and UI_MODE_NIGHT_MASK == UI_MODE_NIGHT_YES)

    fun applyStatusBarColor(@ColorInt color: Int, window: Window, parentWindow: Window? = null) {
        parentWindow?.clearFlags(FLAG_DIM_BEHIND)
        with(window) {
            // The window must draw system bar backgrounds and must not be translucent, or the
            // statusBarColor set below is not applied.
            addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(FLAG_TRANSLUCENT_STATUS)
            clearFlags(FLAG_DIM_BEHIND)
            statusBarColor = color
        }
    }

    /**
     * Unlike applyStatusBarColor, this method requires parentWindow to be passed, though it may
     * still be null.
     */
    fun applyTransparentStatusBar(window: Window, parentWindow: Window?) {
        with(window) {
            // Also turns dimming on for this window, the reverse of applyStatusBarColor.
            addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.or(FLAG_DIM_BEHIND))
            clearFlags(FLAG_TRANSLUCENT_STATUS)
            statusBarColor = ContextCompat.getColor(context, android.R.color.transparent)
        }
        parentWindow?.addFlags(FLAG_DIM_BEHIND)
    }

    fun applyDarkStatusBar(activity: Activity) {
        val window = activity.window
        val windowInsetsController = activity.run { WindowInsetsControllerCompat(window, window.decorView) }
        if (activity.isDarkModeOn()) {
            windowInsetsController.setAppearanceLightStatusBars(false)
        } else {
            windowInsetsController.setAppearanceLightStatusBars(false)
        }
    }

    fun applyLightStatusBar(activity: Activity) {
        val window = activity.window
        val windowInsetsController = activity.run { WindowInsetsControllerCompat(window, window.decorView) }
        // In night mode, the light-status-bar appearance stays off, so the icons are light.
        // Otherwise it is turned on, so the icons are dark against a light bar.
        if (activity.isDarkModeOn()) {
            windowInsetsController.setAppearanceLightStatusBars(false)
        } else {
            windowInsetsController.setAppearanceLightStatusBars(true)
        }
    }
}
