/*
 * Holds a start and end as plain strings; equality compares the text, so the same instant written
 * in two formats counts as different.
 */
package app.order2

class DateTimeRange(val start: String, val end: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DateTimeRange)
            return false

        if (start != other.start)
            return false
        if (end != other.end)
            return false

        return true
    }

    override fun hashCode() = start.hashCode() * 31 +
            end.hashCode()

    override fun toString() = "DateTimeRange(" +
            "start=$start, " +
            "end=$end)"
}
