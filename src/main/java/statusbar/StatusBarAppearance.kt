package statusbar

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import androidx.core.view.WindowCompat

/**
 * Sets whether the status bar of the window that holds a view draws dark icons (for a light
 * background behind it) or light icons (for a dark one).
 */
object StatusBarAppearance {

    fun setLightStatusBar(view: View) {
        setLightIcons(view, false)
    }

    fun setDarkStatusBar(view: View) {
        setLightIcons(view, true)
    }

    private fun setLightIcons(view: View, lightIcons: Boolean) {
        val window = view.activity()?.window ?: return
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !lightIcons
    }

    private fun View.activity(): Activity? {
        var context = context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }
}
