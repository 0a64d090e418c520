package consentmodel

import java.time.LocalDate

/**
 * A stored cookies choice with the day it was made.
 */
data class TimestampedCookiesMode(
    val mode: CookiesMode,
    val timeStamp: LocalDate,
)
