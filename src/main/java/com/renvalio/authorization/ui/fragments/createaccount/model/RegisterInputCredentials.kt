package com.renvalio.authorization.ui.fragments.createaccount.model

/**
 * The values the sign-up form's fields are filled with.
 */
interface RegisterInputCredentials {
    val email: String
    val password: String
    val name: String
    val surname: String
}
