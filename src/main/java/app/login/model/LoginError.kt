package app.login.model

/**
 * Why a sign-in was refused; the login screen shows one message for each.
 */
enum class LoginError {
    WRONG_CREDENTIALS,
    TOO_MANY_CONNECTIONS,
    GENERIC_ERROR,
    EMAIL_ADDRESS_CLAIM_MISSING
}
