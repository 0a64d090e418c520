package time.formatting

import java.time.OffsetDateTime
import java.time.ZonedDateTime

/**
 * Epoch milliseconds of an ISO 8601 timestamp with a zone offset or Z.
 */
fun String.toEpochMillis(): Long = OffsetDateTime.parse(this).toInstant().toEpochMilli()

/**
 * Epoch milliseconds of an ISO 8601 timestamp with a zone offset or Z; 0 when there is none.
 */
fun parseTimestamp(timestamp: String?): Long = timestamp?.toEpochMillis() ?: 0L

fun String.orderTimestampToZonedDateTime(): ZonedDateTime = ZonedDateTime.parse(this)
