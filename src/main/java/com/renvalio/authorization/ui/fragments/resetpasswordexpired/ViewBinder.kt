/*
 * Looks up the expired-link screen's views once, wires the toolbar navigation, forgot-password and
 * retry buttons to a ViewBinderCallback, and switches the layout for each
 * ResetPasswordExpiredState passed to render. The first flipper child holds the content, whose
 * visibilities differ between the invalid-link and reset-password states. The second child is the
 * error pane. The binder keeps no copy of the state, so the fragment must call render with every
 * new state.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordexpired

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.renvalio.authorization.ui.common.ResetPasswordExpiredState
import resources.R

class ViewBinder(private val rootView: View, private val callback: ViewBinderCallback) {

    private val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
    private val collapsingToolbar: CollapsingToolbarLayout =
        rootView.findViewById(R.id.collapsing_toolbar)
    private val containerFlipper: ViewFlipper = rootView.findViewById(R.id.container_root)

    private val forgotPasswordButton: Button = rootView.findViewById(R.id.button_open_forgot_password)
    private val instructionsText: TextView = rootView.findViewById(R.id.textview_invalid_link_instructions)

    private val errorContainer: View = rootView.findViewById(R.id.container_error)
    private val retryButton: Button = rootView.findViewById(R.id.error_pane_button_retry)

    private val headerImage: ImageView = rootView.findViewById(R.id.imageview_header)

    /**
     * The toolbar title starts as the reset-password title, and render later changes only the
     * collapsing toolbar's title.
     */
    init {
        bindToolbar()

        forgotPasswordButton.setOnClickListener(::onOpenForgotPasswordClick)
        retryButton.setOnClickListener(::onRetryClick)
    }

    private fun onOpenForgotPasswordClick(view: View) {
        callback.onForgotPasswordClicked()
    }

    private fun onRetryClick(view: View) {
        callback.onRetryClicked()
    }

    private fun bindToolbar() {
        toolbar.setTitle(R.string.auth_title_fragment_reset_password)
        toolbar.setNavigationOnClickListener(::onNavigationClick)
    }

    private fun onNavigationClick(view: View) {
        callback.onBackClicked()
    }

    private fun showInvalidLinkState() {
        containerFlipper.displayedChild = 0

        instructionsText.visibility = View.VISIBLE
        forgotPasswordButton.visibility = View.VISIBLE
        headerImage.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE

        collapsingToolbar.title =
            rootView.context.getString(R.string.auth_title_fragment_invalid_link)
    }

    private fun showResetPasswordState() {
        // Uses the same child as the invalid-link state. Only the visibilities and the title
        // differ: it shows the error container instead of the instructions, button and header.
        containerFlipper.displayedChild = 0

        errorContainer.visibility = View.VISIBLE
        instructionsText.visibility = View.GONE
        forgotPasswordButton.visibility = View.GONE
        headerImage.visibility = View.GONE

        collapsingToolbar.title =
            rootView.context.getString(R.string.auth_title_fragment_reset_password)
    }

    private fun showErrorState() {
        // Only switches to the second child. The first child's visibilities and the collapsing
        // title stay as the last state set them.
        containerFlipper.displayedChild = 1
    }

    fun render(resetPasswordState: ResetPasswordExpiredState) {
        // A state that matches none of the three branches leaves the views unchanged.
        if (resetPasswordState == ResetPasswordExpiredState.InvalidLink) showInvalidLinkState()
        else if (resetPasswordState == ResetPasswordExpiredState.ResetPassword) showResetPasswordState()
        else if (resetPasswordState == ResetPasswordExpiredState.Error) showErrorState()
    }

    interface ViewBinderCallback {
        fun onBackClicked()
        fun onRetryClicked()
        fun onForgotPasswordClicked()
    }
}
