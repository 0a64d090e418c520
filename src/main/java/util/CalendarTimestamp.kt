package util

import java.util.Calendar

/**
 * The calendar's time in epoch milliseconds.
 */
fun Calendar.toTimestamp(): Long = timeInMillis
