/*
 * Turns the result of a token-credential request into an AuthResult. On success it passes the
 * credentials to the authentication service client; otherwise it maps the HTTP code to an error
 * result carrying the credentials and optional conversation id.
 */
package auth.social

import auth.result.AuthResult
import auth.result.Credentials
import auth.service.AuthenticationServiceClient

class AuthenticationHandler(
    private val authenticationServiceClient: AuthenticationServiceClient,
) {
    suspend fun handleResult(
        isSuccessful: Boolean,
        responseCode: Int,
        details: Credentials.TokenCredentials,
        conversationId: String? = null,
    ): AuthResult {
        return if (isSuccessful) {
            authenticationServiceClient.authenticate(details)
        } else {
            when (responseCode) {
                // Codes 400 and 409 both become UserExistsOrInvalidDetails; any other failure
                // code, e.g. 500, becomes UnknownError.
                400, 409 -> {
                    AuthResult.UserExistsOrInvalidDetails(
                        credentials = details,
                        conversationId = conversationId,
                    )
                }

                else -> {
                    AuthResult.UnknownError(
                        credentials = details,
                        conversationId = conversationId,
                    )
                }
            }
        }
    }
}
