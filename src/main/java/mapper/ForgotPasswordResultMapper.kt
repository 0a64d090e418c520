package mapper

import app.crashreport.CrashLogger
import app.interceptors.getConversationIdOrEmpty
import auth.social.EmailAuthResult
import com.google.gson.Gson
import retrofit2.Response

/**
 * The answer to a password-reset request: accepted, no account for the email, or any other
 * failure, which is logged with the fault's error code.
 */
class ForgotPasswordResultMapper(
    private val crashLogger: CrashLogger,
    private val gson: Gson
) {

    fun map(response: Response<Void>, email: String): EmailAuthResult {
        val conversationId = response.getConversationIdOrEmpty()
        return when {
            response.isSuccessful -> EmailAuthResult.SuccessResult(email, conversationId)
            response.code() == HTTP_NOT_FOUND -> EmailAuthResult.EmailNotFound(email, conversationId)
            else -> {
                crashLogger.logMessage(TAG, "Password reset failed: ${response.code()} ${response.faultErrorCode(gson)}")
                EmailAuthResult.UnknownError(email, conversationId)
            }
        }
    }

    private companion object {
        const val TAG = "ForgotPasswordResultMapper"
        const val HTTP_NOT_FOUND = 404
    }
}
