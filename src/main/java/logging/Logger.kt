package logging

import android.util.Log

/**
 * Takes typed log events; the companion writes the app's own diagnostic messages (such as how the
 * app locale was matched) to Logcat and hands typed events to the [LoggerRegistry].
 */
interface Logger {

    fun log(type: Type)

    /**
     * One kind of event a logger takes.
     */
    interface Type

    companion object : Logger {

        private const val TAG = "Logger"

        fun log(message: String) {
            Log.d(TAG, message)
        }

        override fun log(type: Type) = LoggerRegistry.log(type)
    }

    fun logInfo(message: String) {
        Log.i(TAG, message)
    }

    fun logError(message: String) {
        Log.e(TAG, message)
    }
}
