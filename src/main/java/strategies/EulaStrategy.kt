package strategies

import analytics.Routes
import app.legal.LegalUrlProvider

/**
 * The end user licence agreement. No address of its own is known here: it opens at its section of
 * the terms and conditions page.
 */
class EulaStrategy(
    private val legalUrlProvider: LegalUrlProvider,
) : LegalItemStrategy() {

    override val title: Int = R.string.legal_eula

    override fun url(): String = legalUrlProvider.termsAndConditionsUrl() + "#eula"

    override fun route(): String = Routes.EULA
}
