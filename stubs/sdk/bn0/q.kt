// Stand-in for the Snowplow Android tracker SDK, which no registry serves here; the app names its
// classes by their obfuscated names. bn0.q is the remote configuration: where the trackers'
// configuration is fetched from and with which HTTP method.
package bn0

class q(
    val endpoint: String,
    val method: hn0.c_2,
)
