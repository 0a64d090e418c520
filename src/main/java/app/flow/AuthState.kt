/*
 * Closed set of authentication flow states, so a when over AuthState can be exhaustive. Data-free
 * steps are singletons; six data classes carry an optional conversation id defaulting to null.
 */
package app.flow

sealed class AuthState {
    object Ready : AuthState()
    object Started : AuthState()
    object Closed : AuthState()
    object Reset : AuthState()
    object Dismissed : AuthState()

    data class ChangePasswordScreenOpened(val conversationId: String? = null) : AuthState()

    data class PasswordChanged(val conversationId: String? = null) : AuthState()

    data class InvalidTokenError(val conversationId: String? = null) : AuthState()

    data class BreachedCredentialsError(val conversationId: String? = null) : AuthState()

    data class InvalidResetLinkError(val conversationId: String? = null) : AuthState()

    data class GenericError(val conversationId: String? = null) : AuthState()
    /**
     * Only state without a conversation id; it holds the names of failing fields instead.
     */
    data class InlineError(
        val inlineErrorFields: Set<String> = emptySet(),
    ) : AuthState()
}
