package com.renvalio.notificationprefs.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import notificationprefs.R

/** The cookies notice that the legacy settings list opens. */
class CookiesDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.main_settings_item_cookies)
            .setMessage(R.string.cookies_dialog_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    /** Shows this dialog unless it is already showing. */
    fun showDialog(fragmentManager: FragmentManager) {
        if (!isAdded) show(fragmentManager, TAG)
    }

    companion object {
        private const val TAG = "CookiesDialogFragment"

        /** The dialog already shown by [fragmentManager], or a new one. */
        fun create(fragmentManager: FragmentManager): CookiesDialogFragment =
            fragmentManager.findFragmentByTag(TAG) as? CookiesDialogFragment ?: CookiesDialogFragment()
    }
}
