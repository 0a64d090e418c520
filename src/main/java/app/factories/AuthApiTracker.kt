package app.factories

import app.crashreport.CrashLogger
import auth.result.AuthResult

/**
 * Records the outcome of each call to the auth API that the app makes on its own (token
 * refreshes), so failures show up in the crash reports.
 */
class AuthApiTracker(private val crashLogger: CrashLogger) {

    fun trackRefresh(result: AuthResult) {
        when (result) {
            is AuthResult.Success -> crashLogger.logMessage(TAG, "refresh_token: success")
            is AuthResult.Error -> {
                crashLogger.logMessage(TAG, "refresh_token: error")
                result.exception?.let(crashLogger::logException)
            }
            else -> crashLogger.logMessage(TAG, "refresh_token: ${result::class.java.simpleName}")
        }
    }

    private companion object {
        const val TAG = "AuthApi"
    }
}
