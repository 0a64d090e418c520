/*
 * Declares a client that sends HTTP requests in one batch, with its method and URI.
 */
package network

import android.net.Uri

interface BatchRequestClient {
    fun send(requests: List<HttpRequest>): List<HttpResponse>

    val method: HttpMethod

    val uri: Uri
}
