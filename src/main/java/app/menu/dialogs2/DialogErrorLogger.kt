/*
 * Logs a dialog error as a warning only when the fragment is not a BundleEventListener, null
 * included.
 */
package app.menu.dialogs2

import androidx.fragment.app.Fragment
import ui.display.BundleEventListener
import app.crashreport.DebugLog

internal object DialogErrorLogger {

    internal fun logDialogError(fragment: Fragment?, error: String) {
        if (fragment !is BundleEventListener) {
            DebugLog.logWarning("DialogBuilder", error)
        }
    }
}
