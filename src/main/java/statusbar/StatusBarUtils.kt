package statusbar

import android.view.Window
import androidx.annotation.ColorInt
import ui.display.StatusBarStyler

/**
 * Colours the status bar of a dialog's window and restores it again; the styling itself is
 * [StatusBarStyler]'s.
 */
object StatusBarUtils {

    /** Gives the window a solid status bar of [color] and stops the parent window dimming. */
    fun updateWindow(@ColorInt color: Int, window: Window, parentWindow: Window?) {
        StatusBarStyler.applyStatusBarColor(color, window, parentWindow)
    }

    /** Makes the status bar transparent again, with both windows dimming what lies behind. */
    fun resetWindow(window: Window, parentWindow: Window?) {
        StatusBarStyler.applyTransparentStatusBar(window, parentWindow)
    }
}
