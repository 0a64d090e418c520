package com.renvalio.authorization.ui.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the challenge screen is opened with: the credentials to repeat the sign-in with once the
 * challenge is answered, and the flow it came from.
 */
@Parcelize
data class ChallengeRequiredExtra(
    val email: String,
    val password: String,
    val challengeToken: String,
    val source: ChallengeSource
) : Parcelable
