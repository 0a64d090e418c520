package ui.display

import android.view.Window

/**
 * A basic callback that provides hooks to change the status bar of a window.
 */
interface StatusBarCallback {
    fun reset()

    /**
     * Receives the window whose status bar changes; restoreWindow takes it back.
     */
    fun applyWindow(window: Window)

    fun restoreWindow(window: Window)
}
