package auth.logging

import app.crashreport.CrashLogger

/**
 * Records the steps of a sign-in flow as crash-report breadcrumbs under one tag.
 */
class AuthorizationLogger(private val crashLogger: CrashLogger) {
    fun log(message: String) {
        crashLogger.logMessage(TAG, message)
    }

    private companion object {
        const val TAG = "Authorization"
    }
}
