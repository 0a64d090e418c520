/*
 * An error dialog that closes on its primary action and, when dismissed, reports back through its
 * callback. It sends its fragment tag and a result bundle that repeats the initial-data loading
 * flag from its arguments.
 */
package com.renvalio.checkout.customerdetails.view.errors

import android.content.DialogInterface
import android.os.Bundle
import com.renvalio.widgets.JetDialog

class CustomerDetailsErrorDialog : JetDialog() {

    companion object {
        fun newInstance(
            args: Bundle
        ): CustomerDetailsErrorDialog {
            return CustomerDetailsErrorDialog().apply {
                arguments = args
            }
        }
    }

    /**
     * The primary action only dismisses, so the callback is reached through onDismiss.
     */
    override fun performPrimaryAction() {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The tag lets the receiver tell which dialog closed.
        callback.onDialogDismissed(tag, buildResultBundle())
        super.onDismiss(dialog)
    }

    // Passes the initial-data loading flag back to the target; defaults to false without arguments.
    private fun buildResultBundle(): Bundle {
        return Bundle().apply {
            // getBoolean returns false for a missing key, and let returns a non-null Unit, so the
            // elvis branch runs only when arguments is null.
            arguments?.getBoolean("BUNDLE_IS_LOADING_INITIAL_DATA")?.let {
                this.putBoolean("BUNDLE_IS_LOADING_INITIAL_DATA", it)
            } ?: this.putBoolean("BUNDLE_IS_LOADING_INITIAL_DATA", false)
        }
    }

}
