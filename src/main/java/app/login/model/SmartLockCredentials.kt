package app.login.model

import loginmodel.InputCredentials

/**
 * An email and password that Smart Lock handed back; the login screen fills its fields with them.
 */
data class SmartLockCredentials(
    override val email: String,
    override val password: String
) : InputCredentials
