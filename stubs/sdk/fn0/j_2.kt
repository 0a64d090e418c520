// Stand-in for the Snowplow Android tracker SDK, which no registry serves here; the app names its
// classes by their obfuscated names. fn0.j_2 is a screen view: the screen's name and a view id.
package fn0

import java.util.UUID

class j_2(
    val name: String,
    val id: UUID = UUID.randomUUID(),
) : a_2()
