/*
 * Writes fixed breadcrumb texts under one tag, one method per step of a refresh.
 */
package auth.logging

import app.crashreport.CrashLogger

/**
 * Leaves a trail of the auth state's token handling in the crash reports.
 */
class AuthStateProviderLogger(private val crashLogger: CrashLogger) {

    fun logRefreshStarted(preemptive: Boolean) {
        // The flag picks between the refresh started inside the preemptive period and the one
        // started after expiry.
        crashLogger.logMessage(TAG, if (preemptive) "Refreshing the token before it expires" else "Refreshing the expired token")
    }

    fun logRefreshSucceeded() {
        crashLogger.logMessage(TAG, "Token refreshed")
    }

    fun logRefreshFailed(reason: String) {
        crashLogger.logMessage(TAG, "Token refresh failed: $reason")
    }

    fun logLoggedOut() {
        crashLogger.logMessage(TAG, "Logged out after the refresh token was refused")
    }

    private companion object {
        const val TAG = "AuthStateProvider"
    }
}
