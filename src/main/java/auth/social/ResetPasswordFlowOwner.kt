package auth.social

/**
 * Which password-reset flow a reset token belongs to, as the account API reports it. Every
 * outcome carries the email (or token) it was asked for; only Error carries the cause.
 */
sealed class ResetPasswordFlowOwner(open val email: String, open val conversationId: String?) {

    /** The token is valid; [flow] names the reset flow and [emailAddress] the account. */
    data class Owned(
        override val email: String,
        val emailAddress: String?,
        val flow: String,
        override val conversationId: String?
    ) : ResetPasswordFlowOwner(email, conversationId)

    /** The token is unknown, used or expired. */
    data class NotFound(
        override val email: String,
        override val conversationId: String?
    ) : ResetPasswordFlowOwner(email, conversationId)

    data class UnknownError(
        override val email: String,
        override val conversationId: String?
    ) : ResetPasswordFlowOwner(email, conversationId)

    data class Error(
        override val email: String,
        val exception: Throwable,
        override val conversationId: String? = null
    ) : ResetPasswordFlowOwner(email, conversationId)
}
