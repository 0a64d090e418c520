/*
 * Turns the user's stored cookie choice into the label sent to analytics. It runs on the IO
 * dispatcher, first waiting for the tracker to become initialized and only then reading the
 * preference. A valid ALL or REQUIRED choice maps to "full" or "necessary". Any other outcome
 * yields an empty string.
 */
package app.dataconsent

import app.coroutines.CoroutineContexts
import consent.cookies.GetCookiesPreferenceUseCase
import consentmodel.CookiesMode
import consentmodel.CookiesModeValidity
import features.AnalyticsTracker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import result.getOrDefault

class CookiesToAnalyticsMapper(
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase,
    private val dispatchers: CoroutineContexts,
    private val dorreRio: AnalyticsTracker
) {
    /**
     * Returns the cookies type that was chosen by the user for Analytics.
     */
    suspend fun getCookiesTypeForAnalytics(): String = withContext(dispatchers.io) {
        // Suspends until feature management reports true
        dorreRio.isInitialized.first { it }

        // A failed result is replaced by Invalid, which, like any other non-Valid state, produces
        // "".
        getCookiesPreferenceUseCase().getOrDefault(CookiesModeValidity.Invalid).let { cookiesModeValidity ->
            when (cookiesModeValidity) {
                is CookiesModeValidity.Valid -> cookiesModeValidity.cookiesMode.toAnalyticsValue()
                else -> ""
            }
        }
    }

    /**
     * These labels match the userData_consent values used by the consent events. The when has no
     * else branch, so adding a CookiesMode value requires a new branch here.
     */
    private fun CookiesMode.toAnalyticsValue() =
        when (this) {
            CookiesMode.ALL -> "full"
            CookiesMode.REQUIRED -> "necessary"
        }
}
