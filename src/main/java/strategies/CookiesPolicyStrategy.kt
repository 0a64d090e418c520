/*
 * Supplies the legal item screen with the cookies policy's title, page address from
 * LegalUrlProvider, and tracking route.
 */
package strategies

import analytics.Routes
import app.legal.LegalUrlProvider

/**
 * The cookies policy.
 */
class CookiesPolicyStrategy(
    private val legalUrlProvider: LegalUrlProvider,
) : LegalItemStrategy() {

    override val title: Int = R.string.legal_cookies_policy

    override fun url(): String = legalUrlProvider.cookiesPolicyUrl()

    override fun route(): String = Routes.COOKIE_POLICY
}
