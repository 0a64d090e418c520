// Stand-in for the Snowplow Android tracker SDK, which no registry serves here; the app names its
// classes by their obfuscated names. hn0.c_2 is the HTTP method of a request.
package hn0

enum class c_2 {
    GET,
}
