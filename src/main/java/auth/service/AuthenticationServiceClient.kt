/*
 * Builds one token request per sign-in path; each public method only picks a grant type and its
 * form fields. requestToken sends the request with basic auth from the client id and secret, reads
 * the error body only on failure, and turns the answer into one AuthResult. It never throws to the
 * caller.
 */
package auth.service

import app.coroutines.CoroutineContexts
import app.interceptors.getConversationId
import auth.result.AuthResult
import auth.result.Credentials
import com.renvalio.authorization.api.authentication.AuthenticationService
import com.renvalio.authorization.api.authentication.model.MfaErrorResponse
import java.net.HttpURLConnection
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Signs in against the token endpoint with the app's client credentials and maps the answer to
 * an AuthResult; the token, refresh token and lifetime come back in Success. An account that
 * needs a one-time code answers with an MFA error, whose token [exchange] trades with the code
 * for a session. A guest account signs in by its id.
 */
class AuthenticationServiceClient(
    private val authenticationService: AuthenticationService,
    private val clientId: String,
    private val clientSecret: String,
    private val coroutineContexts: CoroutineContexts
) {

    /**
     * Password grant: the email is sent as the username.
     */
    suspend fun authenticate(credentials: Credentials.TokenCredentials): AuthResult =
        requestToken(
            credentials,
            GRANT_TYPE_PASSWORD,
            mapOf("username" to credentials.emailAddress, "password" to credentials.password)
        )

    /**
     * Guest grant: only the external id is sent.
     */
    suspend fun authenticate(credentials: Credentials.ExternalCredentials): AuthResult =
        requestToken(credentials, GRANT_TYPE_GUEST, mapOf("external_id" to credentials.externalId))

    /**
     * The MFA token and code from the earlier MfaError are sent with the same username.
     */
    suspend fun exchange(credentials: Credentials.ExchangeCredentials): AuthResult =
        requestToken(
            credentials,
            GRANT_TYPE_MFA_OTP,
            mapOf("username" to credentials.username, "mfa_token" to credentials.mfaToken, "otp" to credentials.otp)
        )

    private suspend fun requestToken(
        credentials: Credentials,
        grantType: String,
        fields: Map<String, String>
    ): AuthResult =
        withContext(coroutineContexts.io) {
            try {
                // grant_type goes in both the header and the form. It comes first in the map, so a
                // field with the same key would replace it.
                val response = authenticationService.createAccessToken(
                    authorizationHeader = okhttp3.Credentials.basic(clientId, clientSecret),
                    grantTypeHeader = grantType,
                    recaptchaAnswer = "",
                    fields = mapOf("grant_type" to grantType) + fields
                )
                val conversationId = response.getConversationId()
                val body = response.body()
                // The error body is read only for failed responses. Reading it consumes the
                // stream, so it is read just once here.
                val mfaError = if (response.isSuccessful) null else response.errorBody()?.string()?.let(::mfaError)
                when {
                    // A missing refresh token becomes an empty string here, unlike a refresh,
                    // which keeps the old one.
                    response.isSuccessful && body != null -> AuthResult.Success(
                        credentials = credentials,
                        token = body.accessToken,
                        refreshToken = body.refreshToken.orEmpty(),
                        expiresIn = body.expiresIn,
                        wasAutoLogin = false,
                        conversationId = conversationId
                    )
                    // MFA is checked before status codes, so a 401 whose body decodes as an MFA
                    // error becomes MfaError, not InvalidCredentials.
                    mfaError != null -> AuthResult.MfaError(
                        credentials = credentials,
                        mfaToken = mfaError.mfaToken,
                        mfaTarget = mfaError.mfaTarget,
                        conversationId = conversationId
                    )
                    response.code() == HttpURLConnection.HTTP_BAD_REQUEST ||
                        response.code() == HttpURLConnection.HTTP_UNAUTHORIZED ->
                        AuthResult.InvalidCredentials(credentials, conversationId)
                    // 429 is reported on its own, so the screen can ask the user to wait.
                    response.code() == HTTP_TOO_MANY_REQUESTS ->
                        AuthResult.TooManyConnections(credentials, conversationId)
                    else -> AuthResult.UnknownError(credentials, conversationId)
                }
            } catch (exception: Exception) {
                // Network and parsing failures are returned as Error with their cause.
                AuthResult.Error(credentials, exception)
            }
        }

    /** The error body as an MFA request; other errors lack its fields and give null. */
    private fun mfaError(body: String): MfaErrorResponse? =
        runCatching { json.decodeFromString(MfaErrorResponse.serializer(), body) }.getOrNull()

    private companion object {
        const val GRANT_TYPE_PASSWORD = "password"
        const val GRANT_TYPE_MFA_OTP = "mfa_otp"
        const val GRANT_TYPE_GUEST = "guest"
        const val HTTP_TOO_MANY_REQUESTS = 429
        // Unknown keys are ignored, so an MFA body with extra fields still decodes.
        val json = Json { ignoreUnknownKeys = true }
    }
}
