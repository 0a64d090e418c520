// Stand-in for the Snowplow Android tracker SDK, which no registry serves here; the app names its
// classes by their obfuscated names. jn0.c_2 is the tracker's log level.
package jn0

enum class c_2 {
    VERBOSE,
}
