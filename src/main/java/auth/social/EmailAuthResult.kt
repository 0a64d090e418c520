package auth.social

/**
 * Every outcome carries the submitted email and the answer's conversation id (empty when the
 * answer had none, or when no answer came: Error defaults it to empty).
 */
sealed class EmailAuthResult(open val email: String, open val conversationId: String) {
    data class SuccessResult(
        override val email: String,
        override val conversationId: String
    ) : EmailAuthResult(email, conversationId)

    data class EmailNotFound(
        override val email: String,
        override val conversationId: String
    ) : EmailAuthResult(email, conversationId)

    data class UnknownError(
        override val email: String,
        override val conversationId: String
    ) : EmailAuthResult(email, conversationId)

    /**
     * Only Error carries the cause.
     */
    data class Error(
        override val email: String,
        val exception: Throwable,
        override val conversationId: String = ""
    ) : EmailAuthResult(email, conversationId)
}
