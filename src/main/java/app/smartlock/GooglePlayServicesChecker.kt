/*
 * Checks Google Play services availability on an activity and reacts to the result. SUCCESS is
 * only logged at info level. A user-resolvable status shows the Play services error dialog unless
 * shouldShowErrorDialog rejects it. A rejected status, or a status that is not user-resolvable,
 * goes to both DebugLog and CrashLogger instead. Nothing is returned, so callers cannot branch on
 * the outcome.
 */
package app.smartlock

import androidx.fragment.app.FragmentActivity
import app.crashreport.CrashLogger
import app.crashreport.DebugLog
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class GooglePlayServicesChecker(
    private val googleApiAvailability: GoogleApiAvailability,
    private val crashLogger: CrashLogger
) {

    companion object {
        private const val SERVICE_INVALID: Int = 9
    }

    // No resolution dialog is shown for missing or invalid Play services.
    private fun shouldShowErrorDialog(playStatusCode: Int): Boolean = when (playStatusCode) {
        ConnectionResult.SERVICE_MISSING,
        SERVICE_INVALID -> {
            false
        }
        else -> {
            true
        }
    }

    fun checkPlayServices(activity: FragmentActivity) {
        val status = googleApiAvailability.isGooglePlayServicesAvailable(activity.applicationContext)

        if (status == ConnectionResult.SUCCESS) {
            DebugLog.logInfo(TAG, "Google play services are available and up to date.")
        } else {
            val isUserRecoverableError = googleApiAvailability.isUserResolvableError(status)

            // For example, a resolvable SERVICE_VERSION_UPDATE_REQUIRED reaches the dialog, while
            // a resolvable SERVICE_MISSING is only logged.
            if (isUserRecoverableError) {
                if (shouldShowErrorDialog(status)) {
                    // 2003 is the request code under which the dialog's outcome comes back to the
                    // activity.
                    val loginErrorDialog = googleApiAvailability.getErrorDialog(activity, status, 2003)
                    // getErrorDialog may return null, in which case nothing is shown and nothing
                    // is logged.
                    if (loginErrorDialog != null) {
                        loginErrorDialog.show()
                    }
                } else {
                    DebugLog.logInfo(TAG, "User recoverable Google API status ignored: $status")
                    crashLogger.logMessage(TAG, "User recoverable Google API status ignored: $status")
                }
            }

            // This has the same effect as an else branch, so each status takes exactly one of the
            // two paths.
            if (!isUserRecoverableError) {
                DebugLog.logInfo(TAG, "Non-user recoverable Google API status ignored: $status")
                crashLogger.logMessage(TAG, "Non-user recoverable Google API status ignored: $status")
            }
        }
    }
}
