package mapper

import app.crashreport.CrashLogger
import app.interceptors.getConversationId
import auth.social.ChangePasswordResult
import com.google.gson.Gson
import retrofit2.Response

/**
 * The answer to setting a new password: done, an unknown or used token (404), a refused password
 * (400), or any other failure, which is logged with the fault's error code.
 */
class ChangePasswordResultMapper(
    private val crashLogger: CrashLogger,
    private val gson: Gson
) {

    fun map(response: Response<Void>, email: String): ChangePasswordResult {
        val conversationId = response.getConversationId()
        return when {
            response.isSuccessful -> ChangePasswordResult.Success(email, conversationId)
            response.code() == HTTP_NOT_FOUND -> ChangePasswordResult.InvalidToken(email, conversationId)
            response.code() == HTTP_BAD_REQUEST -> ChangePasswordResult.BreachedCredentials(email, conversationId)
            else -> {
                crashLogger.logMessage(TAG, "Password change failed: ${response.code()} ${response.faultErrorCode(gson)}")
                ChangePasswordResult.UnknownError(email, conversationId)
            }
        }
    }

    private companion object {
        const val TAG = "ChangePasswordResultMapper"
        const val HTTP_BAD_REQUEST = 400
        const val HTTP_NOT_FOUND = 404
    }
}
