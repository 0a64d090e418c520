package app.sessions

import org.json.JSONObject

interface JsonRequester {
    /**
     * Sends a request with the given [headerOptions] and calls either the [onSuccess] block
     * or the [onFailure] block.
     */
    suspend fun request(
        headerOptions: Map<String, String>,
        onSuccess: suspend (jsonObject: JSONObject) -> Unit,
        onFailure: suspend (statusCode: String) -> Unit
    )
}
