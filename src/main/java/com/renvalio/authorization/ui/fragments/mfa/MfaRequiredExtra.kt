package com.renvalio.authorization.ui.fragments.mfa

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the MFA screen is opened with: the MFA request and the credentials the code completes;
 * from sign-up, the marketing consent the new account was given.
 */
@Parcelize
data class MfaRequiredExtra(
    val mfaId: String,
    val mfaToken: String,
    val email: String,
    val password: String,
    val rememberMe: Boolean,
    val isMarketingConsentChecked: Boolean = false
) : Parcelable {
    constructor(
        identifier: String,
        token: String,
        email: String,
        password: String,
        isMarketingConsentChecked: Boolean
    ) : this(identifier, token, email, password, false, isMarketingConsentChecked)
}
