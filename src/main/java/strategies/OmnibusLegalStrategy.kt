package strategies

import analytics.Routes
import app.legal.LegalUrlProvider

/**
 * The legal information on the traders (Omnibus directive).
 */
class OmnibusLegalStrategy(
    private val legalUrlProvider: LegalUrlProvider,
) : LegalItemStrategy() {

    override val title: Int = R.string.legal_omnibus

    override fun url(): String = legalUrlProvider.legalInformationUrl()

    override fun route(): String = Routes.OMNIBUS_LEGAL
}
