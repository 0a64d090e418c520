/*
 * Shows a fixed message that the password was reset, with one button whose only work is a
 * navigation action to the login screen.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordsuccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.renvalio.authorization.R
import com.renvalio.authorization.ui.fragments.base.BaseFragment

/**
 * Tells the user that the new password is set; its button leads to the login screen.
 */
class ResetPasswordSuccessFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.global_fragment_account_reset_password_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.button_reset_password_login).setOnClickListener {
            // Uses the graph's action rather than a bare destination, so any pop behaviour set on
            // that action applies on the way to login.
            findNavController().navigate(R.id.action_resetPasswordSuccessFragment_to_loginFragment)
        }
    }
}
