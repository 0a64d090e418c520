/*
 * Builds a confirmation dialog from five strings. create() stores them in the fragment's
 * arguments, and onCreateDialog reads them back each time the dialog is built, so the labels and
 * result key come back when the platform recreates the fragment. show() always uses the same tag,
 * which lets callers find the shown dialog again through the FragmentManager.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult

/**
 * Asks before all app data is cleared. A tap on the positive button posts an empty fragment
 * result under its analytics label, which is the key the caller listens on; the negative button
 * only dismisses.
 */
class ClearDataDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws IllegalStateException when the dialog was instantiated without
        // going through create().
        val args = requireArguments()
        // orEmpty gives setFragmentResult a non-null key even if the label argument is missing.
        val resultKey = args.getString(ARG_POSITIVE_BUTTON_ANALYTICS_LABEL).orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setMessage(args.getString(ARG_MESSAGE))
            .setPositiveButton(args.getString(ARG_POSITIVE_BUTTON_LABEL)) { _, _ ->
                setFragmentResult(resultKey, Bundle())
            }
            .setNegativeButton(args.getString(ARG_NEGATIVE_BUTTON_LABEL), null)
            .create()
    }

    companion object {
        private const val TAG = "ClearDataDialog"
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_POSITIVE_BUTTON_LABEL = "positiveButtonLabel"
        private const val ARG_POSITIVE_BUTTON_ANALYTICS_LABEL = "positiveButtonAnalyticsLabel"
        private const val ARG_NEGATIVE_BUTTON_LABEL = "negativeButtonLabel"

        fun create(
            title: String,
            message: String,
            positiveButtonLabel: String,
            positiveButtonAnalyticsLabel: String,
            negativeButtonLabel: String
        ): ClearDataDialog = ClearDataDialog().apply {
            // Values go into the arguments bundle rather than into fields because the platform
            // restores arguments when it recreates a fragment through its no-argument constructor.
            arguments = bundleOf(
                ARG_TITLE to title,
                ARG_MESSAGE to message,
                ARG_POSITIVE_BUTTON_LABEL to positiveButtonLabel,
                ARG_POSITIVE_BUTTON_ANALYTICS_LABEL to positiveButtonAnalyticsLabel,
                ARG_NEGATIVE_BUTTON_LABEL to negativeButtonLabel
            )
        }

        fun show(fragmentManager: FragmentManager, dialog: ClearDataDialog) {
            // The fixed tag is shared by every ClearDataDialog shown this way.
            dialog.show(fragmentManager, TAG)
        }
    }
}
