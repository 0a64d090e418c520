package app.core

import kirk.logging.LogStore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import kirk.logging.LogSender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the logs Kirk has stored, as one JSON array, to the environment's Kibana batch URL, and
 * removes them once the server has taken them. A failed send keeps them for the next run.
 */
class KibanaLogSender(
    private val okHttpClient: OkHttpClient,
    private val kibanaLogUrl: String,
    private val logStore: () -> LogStore,
) : LogSender {

    override suspend fun send() = withContext(Dispatchers.IO) {
        val store = logStore()
        val keys = store.getLogKeys()
        if (keys.isEmpty()) return@withContext
        val body = keys.joinToString(prefix = "[", postfix = "]", separator = ",") { store.readLog(it) }
        val request = Request.Builder()
            .url(kibanaLogUrl)
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        val sent = runCatching { okHttpClient.newCall(request).execute().use { it.isSuccessful } }.getOrDefault(false)
        if (sent) {
            keys.forEach { store.remove(it) }
        }
    }
}
