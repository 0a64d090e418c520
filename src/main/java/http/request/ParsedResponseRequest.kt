/*
 * Wraps a Volley request so that any status from 400 to 599 goes to the error listener, while
 * every other status becomes a ParsedResponse holding the status code, headers and a UTF-8 body.
 * Volley calls parseNetworkResponse first, and only a success result reaches deliverResponse and
 * the optional listener.
 */
package http.request

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser

open class ParsedResponseRequest : Request<HttpResponse> {
    private companion object {
        /**
         * The range is half-open: 599 counts as an error, while 600 and above are treated as
         * success.
         */
        const val ERROR_CODE_LOWER_BOUNDARY = 400
        const val ERROR_CODE_UPPER_BOUNDARY = 600
    }

    private var listener: Response.Listener<HttpResponse>?

    //object returned in onResponse
    class ParsedResponse(networkResponse: NetworkResponse) : HttpResponse {

        private val statusCode: Int = networkResponse.statusCode
        // Null headers become an empty map, so getHeaders never returns null.
        private val headers: Map<String, String> = networkResponse.headers.orEmpty()
        // The body is decoded as UTF-8 whatever charset the headers name.
        private val body: String = String(networkResponse.data, Charsets.UTF_8)

        // currently unused (below)
        private var errorMessage: String? = null

        override fun getHeaders(): Map<String, String> {
            return headers
        }

        override fun getBody(): String {
            return body
        }

        override fun getErrorMessage(): String? {
            return errorMessage
        }

        override fun getStatusCode(): Int {
            return statusCode
        }
    }

    constructor(
        // e.g. Request.Method.GET
        method: Int,
        url: String,
        listener: Response.Listener<HttpResponse>?,
        errorListener: Response.ErrorListener
    ) : super(method, url, errorListener) {
        this.listener = listener
    }

    override fun parseNetworkResponse(networkResponse: NetworkResponse)
            : Response<HttpResponse> {
        // we are treating client and server errors as errors
        return if (networkResponse.statusCode >= ERROR_CODE_LOWER_BOUNDARY  &&
                networkResponse.statusCode < ERROR_CODE_UPPER_BOUNDARY
        ) {
            // VolleyError keeps the raw response, so the error listener can still read its status
            // and data.
            Response.error(VolleyError(networkResponse))
        } else {
            // The cache entry is derived from the response headers.
            Response.success(
                ParsedResponse(networkResponse),
                HttpHeaderParser.parseCacheHeaders(networkResponse)
            )
        }
    }

    override fun deliverResponse(response: HttpResponse) {
        // With a null listener, successful responses are dropped silently.
        listener?.onResponse(response)
    }
}
