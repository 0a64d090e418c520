/*
 * Asks the repository to reject cookies; the call neither suspends nor returns anything to check.
 */
package consent.cookies

import repository.CookiesPreferenceRepository

class RejectCookiesUseCase(private val cookiesPreferenceRepository: CookiesPreferenceRepository) {
    operator fun invoke() {
        cookiesPreferenceRepository.rejectCookies()
    }
}
