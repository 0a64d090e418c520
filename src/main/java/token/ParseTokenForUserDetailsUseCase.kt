package token

import android.util.Base64
import app.crashreport.CrashLogger
import org.json.JSONObject
import result.Result2
import user.AuthState

/**
 * Reads the user's profile from the claims of a JWT auth token (header.payload.signature, the
 * payload base64url-encoded JSON). The signature is not checked here: the token came from the
 * auth server. A token that is not a JWT or lacks the user ID, global ID or email is logged and
 * returned as a failure.
 */
class ParseTokenForUserDetailsUseCase(
    private val crashLogger: CrashLogger
) {

    operator fun invoke(token: String): Result2<Throwable, AuthState> = try {
        val parts = token.split('.')
        require(parts.size == 3) { "The auth token is not a JWT" }
        val claims = JSONObject(
            String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8)
        )
        Result2.Success(
            AuthState(
                userId = claims.getString(CLAIM_USER_ID),
                globalId = claims.getString(CLAIM_GLOBAL_ID),
                email = claims.getString(CLAIM_EMAIL),
                givenName = claims.optStringOrNull(CLAIM_GIVEN_NAME),
                firstName = claims.optStringOrNull(CLAIM_FIRST_NAME) ?: claims.optStringOrNull(CLAIM_GIVEN_NAME),
                surname = claims.optStringOrNull(CLAIM_FAMILY_NAME),
                phoneNumber = claims.optStringOrNull(CLAIM_PHONE_NUMBER),
                dateOfBirth = claims.optStringOrNull(CLAIM_BIRTHDATE),
                tempUser = claims.optBoolean(CLAIM_TEMP_USER, false),
                lanraLiaUser = claims.optBoolean(CLAIM_LANRALIA_USER, false),
                isAlcoholExcluded = claims.optBoolean(CLAIM_ALCOHOL_EXCLUDED, false)
            )
        )
    } catch (e: Exception) {
        crashLogger.logMessage(TAG, "Failed to parse the auth token for user details")
        crashLogger.logException(e)
        Result2.Failure(e)
    }

    private fun JSONObject.optStringOrNull(name: String): String? =
        if (has(name) && !isNull(name)) getString(name) else null

    private companion object {
        const val TAG = "ParseTokenForUserDetails"
        const val CLAIM_USER_ID = "sub"
        const val CLAIM_GLOBAL_ID = "global_user_id"
        const val CLAIM_EMAIL = "email"
        const val CLAIM_GIVEN_NAME = "given_name"
        const val CLAIM_FIRST_NAME = "first_name"
        const val CLAIM_FAMILY_NAME = "family_name"
        const val CLAIM_PHONE_NUMBER = "phone_number"
        const val CLAIM_BIRTHDATE = "birthdate"
        const val CLAIM_TEMP_USER = "temp_user"
        const val CLAIM_LANRALIA_USER = "lanralia_user"
        const val CLAIM_ALCOHOL_EXCLUDED = "alcohol_excluded"
    }
}
