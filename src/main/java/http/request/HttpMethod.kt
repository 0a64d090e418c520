/*
 * Lists five HTTP verbs as enum constants for request descriptions.
 */
package http.request

enum class HttpMethod{
    GET, PUT, PATCH, POST, DELETE
}
