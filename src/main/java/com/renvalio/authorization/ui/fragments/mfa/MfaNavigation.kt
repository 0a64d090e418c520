package com.renvalio.authorization.ui.fragments.mfa

/** Where the MFA step goes once the code was checked: signed in, or an error to show. */
sealed class MfaNavigation {
    object LoginSuccess : MfaNavigation()
    object NetworkError : MfaNavigation()
    object OtherError : MfaNavigation()
}
