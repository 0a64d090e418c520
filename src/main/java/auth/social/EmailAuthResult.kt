package auth.social

/**
 * Every outcome carries the submitted email; conversationId may be null, and only Error defaults
 * it to null.
 */
sealed class EmailAuthResult(open val email: String, open val conversationId: String?) {
    data class Success(
        override val email: String,
        override val conversationId: String?
    ) : EmailAuthResult(email, conversationId)

    data class EmailNotFound(
        override val email: String,
        override val conversationId: String?
    ) : EmailAuthResult(email, conversationId)

    data class UnknownError(
        override val email: String,
        override val conversationId: String?
    ) : EmailAuthResult(email, conversationId)

    /**
     * Only Error carries the cause.
     */
    data class Error(
        override val email: String,
        val exception: Throwable,
        override val conversationId: String? = null
    ) : EmailAuthResult(email, conversationId)
}
