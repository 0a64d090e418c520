/*
 * Error dialog created from an arguments bundle. Each dismissal, including the one from the
 * primary action, reports to the inherited callback with the dialog's tag and a new bundle that
 * carries only the loading-initial-data flag.
 */
package com.renvalio.checkout.ui.customerdetails.view.errors

import android.content.DialogInterface
import android.os.Bundle
import com.renvalio.widgets.JetDialog

class CustomerDetailsErrorDialog : JetDialog() {

    companion object {

        fun newInstance(args: Bundle): CustomerDetailsErrorDialog {
            val dialog = CustomerDetailsErrorDialog()
            dialog.arguments = args
            return dialog
        }
    }

    private fun buildLoadingBundle(): Bundle {
        // If the arguments or the key are missing, the flag is false.
        val isLoadingInitialData = arguments?.getBoolean("BUNDLE_IS_LOADING_INITIAL_DATA") ?: false
        return Bundle().apply {
            putBoolean("BUNDLE_IS_LOADING_INITIAL_DATA", isLoadingInitialData)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        callback.onDialogDismissed(tag, buildLoadingBundle())
        super.onDismiss(dialog)
    }

    override fun performPrimaryAction() {
        dismiss()
    }
}
