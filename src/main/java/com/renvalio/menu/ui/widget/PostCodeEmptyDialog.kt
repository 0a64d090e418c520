/*
 * Dialog that asks for a postcode. Its primary button either returns the input through the
 * JetDialog callback under the dialog's tag or shows a validation error on the field.
 */
package com.renvalio.menu.ui.widget

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.privomex.ui.view.JetEditText
import com.renvalio.menu.R
import com.renvalio.piewidgets.JetDialog
import java.util.Locale

internal class PostCodeEmptyDialog : JetDialog() {

    private lateinit var postcodeInputView: JetEditText

    companion object {
        /**
         * The arguments become the fragment's bundle, so the framework can recreate the dialog
         * with them.
         */
        fun newInstance(args: Bundle): PostCodeEmptyDialog {
            val fragment = PostCodeEmptyDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postcodeInputView = view.findViewById(R.id.postcodeEditText)
    }

    private fun isValidPostcode(postcode: String): Boolean {
        // Only the length is checked: four characters fail and five pass.
        return postcode.length > 4
    }

    override fun onPrimaryClicked() {
        val postcode = postcodeInputView.text.toString()
        if (isValidPostcode(postcode)) {
            // The input is upper-cased with the default locale before being returned under
            // BUNDLE_POSTCODE_RESULT, and the dialog closes only on success.
            callback.onResult(tag, bundleOf("BUNDLE_POSTCODE_RESULT" to postcode.uppercase(Locale.getDefault())))
            dismiss()
        } else {
            postcodeInputView.error = getString(R.string.no_postcode_dialog_validation)
        }
    }
}
