package resetrequest

/**
 * A new password for the account whose reset link carried [token].
 */
data class ResetPasswordRequest(
    val newPassword: String,
    val token: String
)
