/*
 * Wraps the delete-account layout binding. It forwards toolbar-navigation and delete-button clicks
 * to the Callback. It switches the ViewSwitcher between a form page and a progress page to match
 * the state, and shows a snackbar when deletion fails.
 */
package com.renvalio.authorization.ui.fragments.deleteaccount

import com.google.android.material.snackbar.Snackbar
import common.DeleteAccountState
import databinding.DeleteAccountBinding
import pieview.showError
import authorization.check
import authorization.R

internal class DeleteAccountView(
    private val binding: DeleteAccountBinding,
    private val callback: Callback,
) {
    init {
        binding.toolbar.setNavigationOnClickListener { callback.onBack() }
        binding.deleteButton.setOnClickListener { callback.onDelete() }
    }

    fun render(uiState: DeleteAccountState) {
        when (uiState) {
            DeleteAccountState.Idle -> showForm()
            DeleteAccountState.Loading -> showProgress()
        }.check()
    }

    fun showDeleteError() {
        val snackbar = Snackbar
            .make(binding.container, R.string.auth_account_delete_error, Snackbar.LENGTH_INDEFINITE)
        snackbar
            .setAction(R.string.auth_label_ok) {
                snackbar.dismiss()
            }
            .showError()
    }

    private fun showForm() {
        binding.viewSwitcher.displayedChild = FORM_PAGE
    }

    private fun showProgress() {
        binding.viewSwitcher.displayedChild = PROGRESS_PAGE
    }

    interface Callback {
        fun onBack()

        fun onDelete()
    }

    companion object {
        /**
         * Child indices inside viewSwitcher, which must match the order of the pages in the
         * layout.
         */
        private const val FORM_PAGE = 0
        private const val PROGRESS_PAGE = 1
    }
}
