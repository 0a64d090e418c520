// Stand-in for the Snowplow Android tracker SDK, which no registry serves here; the app names its
// classes by their obfuscated names. fn0.m_2 is a structured event: category and action, with an
// optional label and value.
package fn0

class m_2(
    val category: String,
    val action: String,
) : a_2() {
    var label: String? = null
        private set
    var value: Double? = null
        private set

    /** Sets the label and returns this event. */
    fun j(label: String?): m_2 {
        this.label = label
        return this
    }

    /** Sets the value and returns this event. */
    fun k(value: Double?): m_2 {
        this.value = value
        return this
    }
}
