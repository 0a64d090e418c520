package mapper

import accountmodel.PasswordResetFlow
import app.crashreport.CrashLogger
import app.interceptors.getConversationId
import auth.social.ResetPasswordFlowOwner
import com.google.gson.Gson
import retrofit2.Response

/**
 * The reset flow a token belongs to: its flow and account, an unknown or used token, or any
 * other failure, which is logged with the fault's error code.
 */
class ResetPasswordFlowResultMapper(
    private val crashLogger: CrashLogger,
    private val gson: Gson
) {

    fun map(response: Response<PasswordResetFlow>, email: String): ResetPasswordFlowOwner {
        val conversationId = response.getConversationId()
        val body = response.body()
        return when {
            response.isSuccessful && body != null ->
                ResetPasswordFlowOwner.Owned(email, body.emailAddress, body.flow, conversationId)
            response.code() == HTTP_NOT_FOUND -> ResetPasswordFlowOwner.NotFound(email, conversationId)
            else -> {
                crashLogger.logMessage(TAG, "Reset flow lookup failed: ${response.code()} ${response.faultErrorCode(gson)}")
                ResetPasswordFlowOwner.UnknownError(email, conversationId)
            }
        }
    }

    private companion object {
        const val TAG = "ResetPasswordFlowResultMapper"
        const val HTTP_NOT_FOUND = 404
    }
}
