// Stand-in for the Snowplow Android tracker SDK, which no registry serves here; the app names its
// classes by their obfuscated names. fn0.l_2 is a self-describing event: its data is a
// self-describing JSON.
package fn0

class l_2(
    val data: in0.b_2,
) : a_2() {
    /**
     * Adds [entities] to the event's entities and returns this event.
     */
    fun f(entities: List<in0.b_2>): l_2 {
        c().addAll(entities)
        return this
    }
}
