package com.renvalio.offers.ui.contentcards.view

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.offers.contentcards.VoucherCard
import offers.R

/** Tells the user that a voucher's code was copied to the clipboard. */
object VoucherCopyDialog {

    fun show(fragment: Fragment, voucher: VoucherCard) {
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(voucher.voucherCode)
            .setMessage(R.string.offer_voucher_copied_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
