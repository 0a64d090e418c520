/*
 * Turns a failed network call's Throwable into a NetworkError case after logging it. HTTP failures
 * also carry their error body, which Gson parses into a NetworkResponseError, or null when the
 * body is malformed JSON.
 */
package app.network

import app.crashreport.CrashLogger
import app.crashreport.DebugLog
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import network.error.NetworkError
import network.error.NetworkResponseError
import retrofit2.HttpException

private const val LOG_TAG = "NetworkErrorResponseMapper"

class NetworkErrorMapper(
    private val crashLogger: CrashLogger,
    private val gson: Gson
) {

    fun toErrorResponse(error: Throwable): NetworkError {
        DebugLog.logDebug(LOG_TAG, error.message, error)
        // HttpException is matched before IOException, and any other throwable becomes
        // UnknownError.
        return when (error) {
            is HttpException -> NetworkError.HttpError(
                error.code(),
                parseErrorBody(error.response()?.errorBody()?.string())
            )
            is UnsupportedOperationException -> NetworkError.UnsupportedEndpointError(error.message ?: "")
            is IOException -> NetworkError.ConnectionError
            else -> NetworkError.UnknownError
        }
    }

    fun parseErrorBody(bodyString: String?): NetworkResponseError? {
        return try {
            // Gson returns null without throwing for a null or empty body.
            gson.fromJson(bodyString, NetworkResponseError::class.java)
        } catch (e: JsonSyntaxException) {
            DebugLog.logFormattedDebug(LOG_TAG, e.message, e)
            // Only JsonSyntaxException is caught here, so other Gson failures propagate.
            crashLogger.logException(e)
            null
        }
    }
}
