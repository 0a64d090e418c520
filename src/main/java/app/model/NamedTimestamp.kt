package app.model

/**
 * Any class representing a timestamp with a name.
 *
 * @property name The name of the timestamp.
 * @property timestamp The timestamp.
 * @property count A mutable counter, starting at zero.
 */
open class NamedTimestamp(val name: String, val timestamp: Long) {
    /**
     * Exposed to Java as a plain field, with no getter or setter.
     */
    @JvmField
    var count = 0
}
