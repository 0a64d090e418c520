package com.renvalio.authorization.ui.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the challenge screen is opened with: the credentials to repeat the sign-in or sign-up with
 * once the challenge is answered, and the flow it came from. Sign-up gives its first name and the
 * challenge's message as the token.
 */
@Parcelize
data class ChallengeRequiredExtra(
    val email: String,
    val password: String,
    val challengeToken: String,
    val source: ChallengeSource,
    val firstName: String? = null
) : Parcelable {
    constructor(
        usernameOrEmail: String,
        password: String,
        firstName: String,
        message: String,
        flow: ChallengeSource
    ) : this(email = usernameOrEmail, password = password, challengeToken = message, source = flow, firstName = firstName)
}
