/*
 * Pairs a cuisine id with its name and compares and hashes by both.
 */
package app.order2

class Cuisine2(
    private val id: String,
    private val name: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Cuisine2)
            return false

        if (id != other.id)
            return false
        if (name != other.name)
            return false

        return true
    }

    override fun hashCode() = id.hashCode() * 31 +
            name.hashCode()

    /**
     * The text begins with "Cuisine(" rather than the class name, which matters to anything
     * matching on logged output.
     */
    override fun toString() = "Cuisine(" +
            "id=$id, " +
            "name=$name)"
}
