/*
 * Pins the boundary of consent validity. Consent holds while fewer days than its period have
 * passed since it was given. A period of minus one day selects a 180-day default.
 */
package app.dataconsent

import consentmodel.CookiesMode
import consentmodel.TimestampedCookiesMode
import java.time.LocalDate
import java.time.Period
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Whether the cookie consent given on a day still holds, or the consent dialog shows again. */
class ConsentValidityCheckerTest {

    private val checker = ConsentValidityChecker()
    private val given = TimestampedCookiesMode(CookiesMode.ALL, LocalDate.of(2026, 1, 1))

    @Test
    fun consentHoldsStrictlyBeforeTheEndOfItsPeriod() {
        // For a 30-day period, 29 days after the given day is still valid and 30 days after is
        // not.
        assertTrue(checker.isConsentValid(LocalDate.of(2026, 1, 30), given, Period.ofDays(30)))
        assertFalse(checker.isConsentValid(LocalDate.of(2026, 1, 31), given, Period.ofDays(30)))
    }

    @Test
    fun minusOneDaysMeansTheDefault180Days() {
        // 179 days after the given day is valid and 180 is not, which shows that a -1 period
        // behaves as 180 days.
        assertTrue(checker.isConsentValid(LocalDate.of(2026, 6, 29), given, Period.ofDays(-1)))
        assertFalse(checker.isConsentValid(LocalDate.of(2026, 6, 30), given, Period.ofDays(-1)))
    }
}
