package app.dataconsent

import java.time.Period

/**
 * 180 days, used whenever the configured period's days field is -1.
 */
private val DEFAULT_VALIDITY = Period.ofDays(180)

/**
 * Default value used when the given consent validity period is set to -1 days.
 */
fun getDefaultValidity(): Period = DEFAULT_VALIDITY
