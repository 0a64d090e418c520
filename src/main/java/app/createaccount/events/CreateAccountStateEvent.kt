package app.createaccount.events

import com.renvalio.authorization.ui.fragments.createaccount.model.RegisterInputCredentials

/**
 * Credentials the sign-up form is filled with.
 */
data class CreateAccountStateEvent(
    override val email: String,
    override val password: String,
    override val name: String,
    override val surname: String
) : RegisterInputCredentials
