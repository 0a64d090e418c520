package com.renvalio.authorization.ui.activity

/**
 * What an account screen asks Smart Lock for.
 */
sealed class SmartLockRequest {
    /** The saved email and password. */
    object Credentials : SmartLockRequest()
}
