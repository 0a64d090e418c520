/*
 * Refreshes the signed-in session: AuthStateProviderImpl passes the stored refresh token and
 * stores or acts on the AuthResult returned. Every outcome, including a thrown exception, comes
 * back as a value, never as an exception.
 */
package auth.client

import app.coroutines.CoroutineContexts
import app.interceptors.getConversationId
import auth.result.AuthResult
import auth.result.Credentials
import com.renvalio.authorization.api.authentication.AuthenticationService
import java.net.HttpURLConnection
import kotlinx.coroutines.withContext

/**
 * Trades a refresh token for new tokens at the token endpoint, with the app's client
 * credentials. A refused refresh token comes back as RefreshTokenExpired.
 */
class AuthorizationServiceClient(
    private val authenticationService: AuthenticationService,
    private val clientId: String,
    private val clientSecret: String,
    private val coroutineContexts: CoroutineContexts
) {

    suspend fun refreshToken(refreshToken: String): AuthResult = withContext(coroutineContexts.io) {
        // A refresh has no user-entered credentials, so every result carries this one shared
        // object.
        val credentials = Credentials.LoginCredentials.LoginCredentials
        try {
            val response = authenticationService.createAccessToken(
                authorizationHeader = okhttp3.Credentials.basic(clientId, clientSecret),
                grantTypeHeader = GRANT_TYPE_REFRESH_TOKEN,
                recaptchaAnswer = "",
                fields = mapOf(
                    "grant_type" to GRANT_TYPE_REFRESH_TOKEN,
                    "refresh_token" to refreshToken
                )
            )
            val conversationId = response.getConversationId()
            val body = response.body()
            when {
                // If the server sends no new refresh token, the old one is kept. wasAutoLogin
                // marks the session as renewed, not signed in by hand.
                response.isSuccessful && body != null -> AuthResult.Success(
                    credentials = credentials,
                    token = body.accessToken,
                    refreshToken = body.refreshToken ?: refreshToken,
                    expiresIn = body.expiresIn,
                    wasAutoLogin = true,
                    conversationId = conversationId
                )
                // Only 400 and 401 count as a refused token. A 503, for example, falls through to
                // UnknownError and does not log the user out.
                response.code() == HttpURLConnection.HTTP_BAD_REQUEST ||
                    response.code() == HttpURLConnection.HTTP_UNAUTHORIZED ->
                    AuthResult.RefreshTokenExpired(credentials, conversationId)
                else -> AuthResult.UnknownError(credentials, conversationId)
            }
        } catch (exception: Exception) {
            // Network and parsing failures land here with their cause.
            AuthResult.Error(credentials, exception)
        }
    }

    private companion object {
        const val GRANT_TYPE_REFRESH_TOKEN = "refresh_token"
    }
}
