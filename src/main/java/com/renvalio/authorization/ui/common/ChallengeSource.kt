package com.renvalio.authorization.ui.common

/**
 * The account screen a challenge was opened from, so its answer goes back to that flow.
 */
enum class ChallengeSource {
    LOGIN,
    CREATE_ACCOUNT
}
