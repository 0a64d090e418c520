/*
 * Decides whether the stored cookies choice still counts. When the data-consent flag is off, it
 * returns Pending without reading anything. When the flag is on, it reads the timestamped mode
 * from the repository and asks the validity checker about it, using today's date and the
 * configured period. That answer becomes Valid(mode) or Invalid, and a failed read is passed on as
 * a Failure. areAllCookiesAccepted reduces the result to a yes or no.
 */
package consent.cookies

import app.dataconsent.ConsentValidityChecker
import consentmodel.CookiesMode
import consentmodel.CookiesModeValidity
import consentmodel.TimestampedCookiesMode
import repository.CookiesPreferenceRepository
import result.Result2 as Result
import result.getOr
import result.map
import result.success
import java.time.LocalDate
import java.time.Period

class GetCookiesPreferenceUseCase(
    private val cookiesPreferenceRepository: CookiesPreferenceRepository,
    private val consentValidityChecker: ConsentValidityChecker,
    private val dataConsentFeatureEnabled: () -> Boolean,
    private val consentValidityPeriod: () -> Period,
) {
    private fun getCookiesModeValidity(
        cookiesModeTimeStamped: TimestampedCookiesMode,
    ): CookiesModeValidity {
        // Taken from the system clock on every call, so validity is judged against the current
        // day.
        val currentDate = LocalDate.now()
        // consentValidityPeriod is a function, so the period is read again on each check rather
        // than fixed at construction.
        return if (consentValidityChecker.isConsentValid(
                currentDate,
                cookiesModeTimeStamped,
                consentValidityPeriod()
            )
        ) {
            CookiesModeValidity.Valid(cookiesModeTimeStamped.mode)
        } else {
            CookiesModeValidity.Invalid
        }
    }

    suspend operator fun invoke(): Result<Throwable, CookiesModeValidity> {
        // The flag is read on each call. When it is off, Pending is returned, and
        // areAllCookiesAccepted treats Pending as accepted.
        return if (dataConsentFeatureEnabled.invoke()) {
            val validity = cookiesPreferenceRepository
                .getCookiesMode()
                .map { getCookiesModeValidity(it) }
            // A failed read is passed on to the caller as an error
            when (validity) {
                is Result.Failure -> validity
                is Result.Success -> Result.Success(validity.value)
            }
        } else {
            success(CookiesModeValidity.Pending)
        }
    }

    suspend fun areAllCookiesAccepted(): Boolean =
        invoke()
            .getOr(CookiesModeValidity.Unknown)
            .let {
                // Only an unexpired ALL choice or Pending gives true. A failed read becomes
                // Unknown, which matches neither, so it gives false.
                it == CookiesModeValidity.Valid(CookiesMode.ALL) || it == CookiesModeValidity.Pending
            }
}
