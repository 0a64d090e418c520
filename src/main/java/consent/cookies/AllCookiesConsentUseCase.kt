/*
 * Records consent to all cookies by saving CookiesMode.ALL. The repository's Result, including any
 * failure, goes back to the caller unchanged.
 */
package consent.cookies

import consentmodel.CookiesMode
import repository.CookiesPreferenceRepository
import result.Result2 as Result

class AllCookiesConsentUseCase(
    private val cookiesPreferenceRepository: CookiesPreferenceRepository,
) {
    suspend operator fun invoke(): Result<Throwable, Unit> {
        return cookiesPreferenceRepository.saveCookiesMode(CookiesMode.ALL)
    }
}
