package com.renvalio.authorization.ui.fragments.mfa

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the MFA screen is opened with: the MFA request and the credentials the code completes.
 */
@Parcelize
data class MfaRequiredExtra(
    val mfaId: String,
    val mfaToken: String,
    val email: String,
    val password: String,
    val rememberMe: Boolean
) : Parcelable
