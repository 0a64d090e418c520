package logging

import android.util.Log

/**
 * Writes the app's own diagnostic messages (such as how the app locale was matched) to Logcat.
 */
object Logger {

    private const val TAG = "Logger"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun logInfo(message: String) {
        Log.i(TAG, message)
    }

    fun logError(message: String) {
        Log.e(TAG, message)
    }
}
