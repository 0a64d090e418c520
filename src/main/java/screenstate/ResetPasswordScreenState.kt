package screenstate

/**
 * The reset-password request's progress: none running, running, refused password, or failed.
 */
enum class ResetPasswordScreenState {
    Idle,
    Loading,
    Error,
    UnknownError,
}
