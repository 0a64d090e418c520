/*
 * Shows a fixed confirmation that a password reset email was sent. It puts the address from its
 * arguments into the body text, and sends the toolbar's back up the navigation stack.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordemailsent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import com.renvalio.authorization.R
import com.renvalio.authorization.ui.fragments.base.BaseFragment

/**
 * Tells the user that a reset link went to the email the forgot-password screen submitted (its
 * INTENT_EXTRA_EMAIL argument); back returns to that screen.
 */
class ResetPasswordEmailSentFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.global_fragment_account_reset_password_email_sent, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // navigateUp pops this screen, leaving the user on the screen that opened it.
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        // A missing argument gives an empty string, so the body still formats, just without an
        // address.
        view.findViewById<TextView>(R.id.text_email_sent).text = getString(
            R.string.account_reset_password_email_sent_body,
            arguments?.getString(INTENT_EXTRA_EMAIL).orEmpty()
        )
    }

    private companion object {
        const val INTENT_EXTRA_EMAIL = "INTENT_EXTRA_EMAIL"
    }
}
