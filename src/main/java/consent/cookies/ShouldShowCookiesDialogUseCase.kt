/*
 * Decides whether to show the cookies dialog. It shows the dialog when the stored choice is
 * Invalid or cannot be read. A failed read is logged to the crash logger and then treated as
 * Unknown. Every other state, such as Valid or Pending, hides the dialog.
 */
package consent.cookies

import app.crashreport.CrashLogger
import consentmodel.CookiesModeValidity
import result.getOr
import result.onFailure

class ShouldShowCookiesDialogUseCase(
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase,
    private val crashLogger: CrashLogger,
) {
    /**
     * Returns true for the two states that call for a new choice: Invalid and Unknown.
     */
    private fun isCookiesModeValid(cookiesModeValidity: CookiesModeValidity): Boolean =
        when (cookiesModeValidity) {
            is CookiesModeValidity.Invalid -> true
            CookiesModeValidity.Unknown -> true
            else -> false
        }

    suspend operator fun invoke(): Boolean {
        val result = getCookiesPreferenceUseCase()
            .onFailure { crashLogger.logException(it) }
            .getOr(CookiesModeValidity.Unknown)

        return isCookiesModeValid(result)
    }
}
