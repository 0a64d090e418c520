/*
 * A click listener that closes the given dialog fragment: it first runs the fragment's cancel
 * callback when a dialog exists, then dismisses it.
 */
package app.orderrating

import android.view.View
import androidx.fragment.app.DialogFragment

class DialogDismissListener internal constructor(private val fragment: DialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = fragment.dialog
        if (dialog != null) {
            fragment.onCancel(dialog)
        }
        fragment.dismiss()
    }
}
