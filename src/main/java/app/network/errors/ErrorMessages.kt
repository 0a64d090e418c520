/*
 * Turns a failed network call into readable text. HTTP errors give their code, message and body,
 * while connection and unexpected errors give the full stack trace of their throwable.
 */
package app.network.errors

import android.util.Log
import network.NetworkCallError

fun describe(networkCallError: NetworkCallError) = describeError(networkCallError)

private fun describeError(networkCallError: NetworkCallError): String =
    when (networkCallError) {
        is NetworkCallError.HttpError ->
            "Http error code: " + networkCallError.code + ", message: " + networkCallError.message + ", body: "+ networkCallError.body
        is NetworkCallError.ConnectionError ->
            Log.getStackTraceString(networkCallError.throwable)

        is NetworkCallError.UnexpectedError ->
            Log.getStackTraceString(networkCallError.throwable)
    }
