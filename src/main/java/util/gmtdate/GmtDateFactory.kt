/*
 * Builds GMTDate values from a Calendar fixed to the GMT zone and the root locale. If a timestamp
 * is given, the calendar is first set to that instant. nowMillis supplies the current system time
 * in milliseconds.
 */
package util.gmtdate

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

private val gmtZone = TimeZone.getTimeZone("GMT")

fun nowMillis(): Long = System.currentTimeMillis()

/**
 * A null timestamp leaves the calendar at the current time from getInstance.
 */
fun fromTimestamp(timestamp: Long? = null): GMTDate = Calendar.getInstance(gmtZone, Locale.ROOT).fromCalendar(timestamp)

fun Calendar.fromCalendar(timestamp: Long?): GMTDate {
    timestamp?.let { timeInMillis = it }
    // For the GMT calendar from fromTimestamp, both offsets are 0. A calendar in a zone at +1h
    // would add 3,600,000 ms to the stored timestamp.
    val localOffset = this[Calendar.ZONE_OFFSET] + this[Calendar.DST_OFFSET]

    val seconds = this[Calendar.SECOND]
    val minutes = this[Calendar.MINUTE]
    val hours = this[Calendar.HOUR_OF_DAY]
    // Calendar numbers days from Sunday=1 to Saturday=7. Adding 5 modulo 7 maps Monday (2) to 0,
    // Saturday (7) to 5 and Sunday (1) to 6.
    val dayOfWeek = DayOfWeek.fromOrdinal((this[Calendar.DAY_OF_WEEK] + 7 - 2) % 7)
    val dayOfMonth = this[Calendar.DAY_OF_MONTH]
    val dayOfYear = this[Calendar.DAY_OF_YEAR]
    // Calendar.MONTH is zero-based, so January arrives as ordinal 0.
    val month = Month.fromOrdinal(this[Calendar.MONTH])
    val year = this[Calendar.YEAR]
    val timestamp = timeInMillis + localOffset

    return GMTDate(
        seconds,
        minutes,
        hours,
        dayOfWeek,
        dayOfMonth,
        dayOfYear,
        month,
        year,
        timestamp
    )
}
