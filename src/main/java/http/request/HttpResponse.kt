package http.request

/**
 * A server's answer to one request: status, headers and body, with the error message when no
 * answer came.
 */
interface HttpResponse {
    fun getHeaders(): Map<String, String>
    fun getBody(): String
    fun getErrorMessage(): String?
    fun getStatusCode(): Int
}
