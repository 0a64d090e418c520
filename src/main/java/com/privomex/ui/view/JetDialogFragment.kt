package com.privomex.ui.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

/**
 * Ensures the unique view created for the DialogFragment is not used as the dialogs view as well
 */
abstract class JetDialogFragment() : DialogFragment() {

    abstract @get:LayoutRes val layoutId: Int

    private var dialogView: View? = null

    /**
     * View lookups and requireView operate on the dialog's inflated layout.
     */
    final override fun getView() = dialogView

    // Final to restrict how the dialog is created
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // DialogFragment calls this before onCreateView, so the same view is both the dialog's
        // content and the fragment's view.
        dialogView = LayoutInflater.from(requireContext()).inflate(layoutId, null)
        return AlertDialogBuilder(requireContext()).apply { setView(dialogView) }.create()
    }

    // Final to restrict how the view is created, used, and destroyed
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return dialogView
    }

    final override fun onDestroyView() {
        // After this, getView returns null.
        dialogView = null
        super.onDestroyView()
    }
}
