package app.logging

import app.crashreport.DebugLog

/**
 * Debug log of the app language handling, under one tag.
 */
object LanguageLog {
    private const val TAG = "language-api"

    fun debug(message: String) = DebugLog.log(TAG, message)
}
