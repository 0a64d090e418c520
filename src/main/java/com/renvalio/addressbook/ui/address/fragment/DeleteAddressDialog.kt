/*
 * Delete confirmation dialog. The primary action copies the address from the arguments into a new
 * bundle and passes it to the callback along with this dialog's tag, then dismisses. The tertiary
 * action only logs and dismisses.
 */
package com.renvalio.addressbook.ui.address.fragment

import android.os.Bundle
import android.os.Parcelable
import com.renvalio.widgets.JetDialog
import logging.logd

// The function supertype supplies the log tag.
class DeleteAddressDialog
constructor()
    : JetDialog(), () -> String by { "DeleteAddressDialog" } {

    override fun performPrimaryAction() {
        val args = Bundle()
        args.putParcelable(
            BUNDLE_ADDRESS,
            arguments?.getParcelable<Parcelable>(BUNDLE_ADDRESS)
        )
        callback.onPrimaryActionClicked(tag, args)
        dismiss()
    }

    override fun performTertiaryAction() {
        logd { "User said he doesn't want to delete the address" }
        dismiss()
    }

    companion object {
        fun newInstance(bundle: Bundle): DeleteAddressDialog {
            val dialog = DeleteAddressDialog()
            // Carried in arguments so the address survives dialog recreation.
            dialog.arguments = bundle
            return dialog
        }
    }
}
