package ui.display

import android.os.Bundle

/** A screen that its host can ask, by name and with arguments, to reload or to resume. */
interface BundleRequestListener {
    fun onReloadRequested(name: String, args: Bundle)
    fun onResumeRequested(name: String, args: Bundle)
}
