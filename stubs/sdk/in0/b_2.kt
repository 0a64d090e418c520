// Stand-in for the Snowplow Android tracker SDK, which no registry serves here; the app names its
// classes by their obfuscated names. in0.b_2 is a self-describing JSON: a schema and its data.
package in0

class b_2(
    val schema: String,
    val data: Any?,
) {
    /**
     * The JSON as a map: the schema under "schema" and the data under "data".
     */
    fun a(): Map<String, Any?> = mapOf("schema" to schema, "data" to data)

    override fun toString(): String = a().toString()
}
