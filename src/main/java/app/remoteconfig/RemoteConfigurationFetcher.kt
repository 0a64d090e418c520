/*
 * Fetches the remote configuration text on the given coroutine context by creating a call from
 * NetworkSpec and suspending in awaitCall with a ContinuationCallback around the continuation.
 * OkHttp's callback then resumes that continuation exactly once per response or failure. A 200
 * with a body not known to be empty yields the body as UTF-8 text. A missing or zero-length body,
 * a 403, a 503 and any other status resume with an exception instead.
 */
package app.remoteconfig

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import vk.awaitCall
import java.io.IOException
import java.net.HttpURLConnection

public class RemoteConfigurationFetcher(private val networkSpec: NetworkSpec,
    private val coroutineContext: CoroutineContext
) {
    public suspend fun fetch(): String = withContext(coroutineContext) {
        val call = networkSpec.client.newCall(networkSpec.request)
        awaitCall(call) {
            ContinuationCallback(it)
        }
    }

    private class ContinuationCallback(private val continuation: CancellableContinuation<String>) :
        Callback {
        override fun onFailure(call: Call, e: IOException) {
            continuation.resumeWithException(e)
        }

        override fun onResponse(call: Call, response: Response) {
            // use closes the response once the chosen handler returns, even if it throws.
            response.use { when (response.code) {
                HttpURLConnection.HTTP_OK -> handleSuccess(response)
                // 403 and 503 both resume with IllegalStateException, while unlisted statuses use
                // UnsupportedOperationException, so callers can tell them apart by type.
                HttpURLConnection.HTTP_FORBIDDEN -> handleForbidden(response)
                HttpURLConnection.HTTP_UNAVAILABLE -> handleServiceUnavailable(response)
                else -> handleUnexpectedStatus(response)
            } }
        }

        private fun handleSuccess(response: Response) {
            // contentLength is -1 when the length is unknown, so a chunked body still passes; only
            // an exact 0 or a null body takes the exception branch.
            response.body?.takeIf { it.contentLength() != 0L }?.let { body ->
                continuation.resume(body.source().readUtf8()) {
                    // Runs if the coroutine is cancelled as it is resumed.
                    response.close()
                }
            } ?: run {
                continuation.resumeWithException(KotlinNullPointerException("Response from Feature Management API was null."))
            }
        }

        private fun handleForbidden(response: Response) {
            continuation.resumeWithException(IllegalStateException("HTTP ${response.code} ${response.message}"))
        }

        private fun handleServiceUnavailable(response: Response) {
            continuation.resumeWithException(IllegalStateException("HTTP ${response.code} ${response.message}"))
        }

        private fun handleUnexpectedStatus(response: Response) {
            continuation.resumeWithException(UnsupportedOperationException("HTTP ${response.code} ${response.message}"))
        }
    }
}
