package common

/**
 * What the reset-password screen shows.
 */
enum class ResetPasswordState {
    Form,
    Error,
    Success,
    BreachedPassword,
}
