package app.time

import java.time.ZonedDateTime

/**
 * Whether this time lies in the window from start to end, both ends included.
 */
fun ZonedDateTime.isBetween(start: ZonedDateTime, end: ZonedDateTime): Boolean = !isBefore(start) && !isAfter(end)
