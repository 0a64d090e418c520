/*
 * Records consent to required cookies only by saving CookiesMode.REQUIRED. The repository's Result
 * is returned as is.
 */
package consent.cookies

import consentmodel.CookiesMode
import repository.CookiesPreferenceRepository
import result.Result2 as Result

class RequiredCookiesConsentUseCase(
    private val cookiesPreferenceRepository: CookiesPreferenceRepository,
) {
    suspend operator fun invoke(): Result<Throwable, Unit> {
        return cookiesPreferenceRepository.saveCookiesMode(CookiesMode.REQUIRED)
    }
}
