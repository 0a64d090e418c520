/*
 * Decides whether a stored cookie consent is still current by adding a validity period to its
 * timestamp and comparing the result with today. A period of -1 days stands for the shared default
 * from getDefaultValidity.
 */
package app.dataconsent

import consentmodel.TimestampedCookiesMode as CookiesModeTimeStamped
import java.time.LocalDate
import java.time.Period
import java.time.temporal.ChronoUnit

/**
 * Responsible for checking if cookies consent is still valid.
 */
class ConsentValidityChecker {

    fun isConsentValid(today: LocalDate, cookiesModeTimeStamped: CookiesModeTimeStamped, consentValidityPeriod: Period): Boolean {
        val validityPeriod = resolveValidityPeriod(consentValidityPeriod)
        // The comparison is strict, so consent stamped on day D with 180 days stays valid through
        // day D+179 and is invalid on day D+180.
        return today.isBefore(cookiesModeTimeStamped.timeStamp.plus(validityPeriod))
    }

    private fun resolveValidityPeriod(consentValidityPeriod: Period): Period =
        if (consentValidityPeriod.get(ChronoUnit.DAYS).toInt() == -1) {
            getDefaultValidity()
        } else {
            consentValidityPeriod
        }
}
