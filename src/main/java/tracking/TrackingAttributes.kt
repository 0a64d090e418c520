package tracking

/**
 * Named values kept for tracking, such as a count per restaurant. A subclass tells whether its
 * values are worth keeping.
 */
abstract class TrackingAttributes {

    private val attributes = LinkedHashMap<String, Any?>()

    fun putAttribute(key: String, value: Any?) {
        attributes[key] = value
    }

    operator fun get(key: String): Any? = attributes[key]

    abstract fun isValid(): Boolean
}
