package auth.social

/**
 * The outcome of setting a new password with a reset token. Every outcome carries the email (or
 * token) it was asked for; only Error carries the cause.
 */
sealed class ChangePasswordResult(open val email: String, open val conversationId: String?) {

    data class Success(
        override val email: String,
        override val conversationId: String?
    ) : ChangePasswordResult(email, conversationId)

    /** The reset token is unknown, used or expired. */
    data class InvalidToken(
        override val email: String,
        override val conversationId: String?
    ) : ChangePasswordResult(email, conversationId)

    /** The new password was refused; the user has to pick another one. */
    data class BreachedCredentials(
        override val email: String,
        override val conversationId: String?
    ) : ChangePasswordResult(email, conversationId)

    data class UnknownError(
        override val email: String,
        override val conversationId: String?
    ) : ChangePasswordResult(email, conversationId)

    data class Error(
        override val email: String,
        val exception: Throwable,
        override val conversationId: String? = null
    ) : ChangePasswordResult(email, conversationId)
}
