/*
 * Supplies the legal item screen with the terms and conditions title, page address and the route
 * its view is tracked under.
 */
package strategies

import analytics.Routes
import app.legal.LegalUrlProvider

/**
 * The terms and conditions.
 */
class TermsAndConditionsStrategy(
    private val legalUrlProvider: LegalUrlProvider,
) : LegalItemStrategy() {

    override val title: Int = R.string.legal_terms_and_conditions

    override fun url(): String = legalUrlProvider.termsAndConditionsUrl()

    override fun route(): String = Routes.TERMS
}
