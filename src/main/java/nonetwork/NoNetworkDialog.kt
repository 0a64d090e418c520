package nonetwork

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.renvalio.location.R
import dialogs.JetDialogCallback

/**
 * "No internet connection": its settings action is the dialog's result for [TAG], which the
 * caller answers (the address chooser opens the Wi-Fi settings).
 */
class NoNetworkDialog private constructor() {

    companion object {
        const val TAG = "TAG_DIALOG_NO_NETWORK"

        /** Shown once at a time: a second call while one shows does nothing. */
        fun show(context: Context, fragmentManager: FragmentManager, callback: JetDialogCallback) {
            if (fragmentManager.isStateSaved || showing) return
            showing = true
            AlertDialog.Builder(context)
                .setTitle(R.string.error_no_internet_title)
                .setMessage(R.string.error_no_internet_description)
                .setPositiveButton(R.string.no_network_settings) { _, _ -> callback.onDialogResult(TAG, null) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callback.onDialogCancelled(TAG, null) }
                .setOnDismissListener {
                    showing = false
                    callback.onDialogDismissed(TAG, null)
                }
                .show()
            callback.onDialogShown(TAG, null)
        }

        private var showing = false
    }
}
