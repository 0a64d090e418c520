/*
 * When created, fills the body text with whatever VariantStringPicker returns for the success-body
 * string resource and forwards Done taps to the Callback.
 */
package com.renvalio.authorization.ui.fragments.deleteaccount.success

import databinding.DeleteAccountSuccessBinding
import authorization.R
import variants.VariantStringPicker

class DeleteAccountSuccessView(
    private val binding: DeleteAccountSuccessBinding,
    private val callback: Callback,
    private val variantStringPicker: VariantStringPicker
) {

    init {
        showBody()
        binding.doneButton.setOnClickListener { callback.onDone() }
    }

    private fun showBody() {
        binding.bodyText.text = variantStringPicker.pick(
                resId = R.string.auth_account_delete_success_body
        )
    }


    interface Callback {
        fun onDone()
    }
}
