/*
 * Applies system bar colors and icon appearance to a window through its WindowCompat insets
 * controller. For each bar, it sets the icon appearance first and then reads the controller back
 * to choose between the raw color and the transformed one. When the window is null, every call
 * does nothing.
 */
package ui.statusbar

import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat

class StatusBarColorController(private val view: View, private val window: Window?) : SystemBarColorer {

    /**
     * This is null when the window is null; every icon setter then does nothing.
     */
    private val insetsController = window?.let { WindowCompat.getInsetsController(it, view) }

    fun setNavigationBarContrastEnforced(value: Boolean) {
        // The contrast-enforcement property exists only from Android Q, so on older versions the
        // value is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) window?.isNavigationBarContrastEnforced = value
    }

    fun setNavigationBarDarkIcons(darkIcons: Boolean) {
        insetsController?.isAppearanceLightNavigationBars = darkIcons
    }

    fun setStatusBarDarkIcons(darkIcons: Boolean) {
        insetsController?.isAppearanceLightStatusBars = darkIcons
    }

    override fun setStatusBarColor(color: Color, darkIcons: Boolean, transformColorForLightContent: (Color) -> Color) {
        setStatusBarDarkIcons(darkIcons)
        window?.statusBarColor = run {
            when {
                // The raw color is used when light icons are asked for, or when the controller
                // confirms that dark icons took effect. The transform runs only when dark icons
                // were asked for but the controller is missing or did not report them.
                !darkIcons || insetsController?.isAppearanceLightStatusBars == true ->
                    color
                else ->
                    transformColorForLightContent(color)
            }.toArgb()
        }
    }

    override fun setNavigationBarColor(
        color: Color,
        darkIcons: Boolean,
        navigationBarContrastEnforced: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {
        setNavigationBarDarkIcons(darkIcons)
        setNavigationBarContrastEnforced(navigationBarContrastEnforced)
        // Same choice as for the status bar, but checked against the navigation bar appearance
        // flag.
        window?.navigationBarColor = run {
            when {
                !darkIcons || insetsController?.isAppearanceLightNavigationBars == true ->
                    color
                else ->
                    transformColorForLightContent(color)
            }.toArgb()
        }
    }
}
