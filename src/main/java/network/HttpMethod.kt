/*
 * Lists the HTTP methods a BatchRequestClient can report: GET and POST.
 */
package network

enum class HttpMethod {
    GET,
    POST
}
