/*
 * Holds a duration as an amount plus unit and compares durations by their length in milliseconds,
 * so 1 SECONDS equals 1000 MILLISECONDS and both hash alike.
 */
package app.cymelin

import java.io.Serializable
import java.util.concurrent.TimeUnit

class TimeMeasure(private val amount: Long, private val unit: TimeUnit): Serializable {

    /**
     * TimeUnit.convert truncates toward the coarser unit and saturates on overflow; for example,
     * 1500 ms converted to SECONDS gives 1.
     */
    fun convertTo(toUnit: TimeUnit): Long = toUnit.convert(amount, unit)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as TimeMeasure
        // Sub-millisecond amounts truncate before comparing, so 500 MICROSECONDS and 0 NANOSECONDS
        // both become 0 ms and count as equal.
        val thisInMilliseconds = this.convertTo(TimeUnit.MILLISECONDS)
        val thatInMilliseconds = that.convertTo(TimeUnit.MILLISECONDS)
        return thisInMilliseconds == thatInMilliseconds
    }

    override fun hashCode(): Int {
        return convertTo(TimeUnit.MILLISECONDS).hashCode()
    }

    override fun toString(): String {
        // Prints the raw amount and unit, so equal measures can print differently.
        return "TimeMeasure{" +
                "value=" + amount +
                ", unit=" + unit +
                '}'
    }
}
