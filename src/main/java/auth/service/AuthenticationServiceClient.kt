package auth.service

import app.coroutines.CoroutineContexts
import app.interceptors.getConversationId
import auth.result.AuthResult
import auth.result.Credentials
import com.renvalio.authorization.api.authentication.AuthenticationService
import java.net.HttpURLConnection
import kotlinx.coroutines.withContext

/**
 * Signs in against the token endpoint with the app's client credentials and maps the answer to
 * an AuthResult; the token, refresh token and lifetime come back in Success.
 */
class AuthenticationServiceClient(
    private val authenticationService: AuthenticationService,
    private val clientId: String,
    private val clientSecret: String,
    private val coroutineContexts: CoroutineContexts
) {

    suspend fun authenticate(credentials: Credentials.TokenCredentials): AuthResult =
        withContext(coroutineContexts.io) {
            try {
                val response = authenticationService.createAccessToken(
                    authorizationHeader = okhttp3.Credentials.basic(clientId, clientSecret),
                    grantTypeHeader = GRANT_TYPE_PASSWORD,
                    recaptchaAnswer = "",
                    fields = mapOf(
                        "grant_type" to GRANT_TYPE_PASSWORD,
                        "username" to credentials.emailAddress,
                        "password" to credentials.password
                    )
                )
                val conversationId = response.getConversationId()
                val body = response.body()
                when {
                    response.isSuccessful && body != null -> AuthResult.Success(
                        credentials = credentials,
                        token = body.accessToken,
                        refreshToken = body.refreshToken.orEmpty(),
                        expiresIn = body.expiresIn,
                        wasAutoLogin = false,
                        conversationId = conversationId
                    )
                    response.code() == HttpURLConnection.HTTP_BAD_REQUEST ||
                        response.code() == HttpURLConnection.HTTP_UNAUTHORIZED ->
                        AuthResult.InvalidCredentials(credentials, conversationId)
                    response.code() == HTTP_TOO_MANY_REQUESTS ->
                        AuthResult.TooManyConnections(credentials, conversationId)
                    else -> AuthResult.UnknownError(credentials, conversationId)
                }
            } catch (exception: Exception) {
                AuthResult.Error(credentials, exception)
            }
        }

    private companion object {
        const val GRANT_TYPE_PASSWORD = "password"
        const val HTTP_TOO_MANY_REQUESTS = 429
    }
}
