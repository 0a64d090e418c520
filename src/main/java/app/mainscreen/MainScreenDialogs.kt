/*
 * Shows a MainScreenEvent.Dialog as an alert. show puts the title and message into the fragment's
 * arguments, and onCreateDialog reads them back, so the dialog can rebuild itself after
 * recreation.
 */
package app.mainscreen

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

object MainScreenDialogs {

    private const val TAG = "main_screen_dialog"

    fun show(fragmentManager: FragmentManager, event: MainScreenEvent.Dialog) {
        MainScreenDialogFragment().apply {
            arguments = bundleOf(KEY_TITLE to event.title, KEY_MESSAGE to event.message)
        }.show(fragmentManager, TAG)
    }

    /**
     * Keeps a no-argument constructor so the system can recreate it; its text comes only from its
     * arguments.
     */
    class MainScreenDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString(KEY_TITLE))
                .setMessage(requireArguments().getString(KEY_MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create()
    }

    private const val KEY_TITLE = "title"
    private const val KEY_MESSAGE = "message"
}
