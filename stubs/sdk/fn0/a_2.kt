// Stand-in for the Snowplow Android tracker SDK, which no registry serves here; the app names its
// classes by their obfuscated names. fn0.a_2 is the base of every tracked event.
package fn0

abstract class a_2 {
    private val entities = mutableListOf<in0.b_2>()

    /**
     * The entities (contexts) sent with the event; callers add to this list.
     */
    fun c(): MutableList<in0.b_2> = entities
}
