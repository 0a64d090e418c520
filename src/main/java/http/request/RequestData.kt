/*
 * Describes an outgoing request: headers, body, URL and method string.
 */
package http.request

interface RequestData {
    fun getHeaders(): Map<String, String>
    fun getBody(): String
    fun getUrl(): String
    fun getMethod(): String
}
