/*
 * Gives the legal item screen the privacy policy's title resource, its LegalUrlProvider address
 * and its analytics route.
 */
package strategies

import analytics.Routes
import app.legal.LegalUrlProvider

/**
 * The privacy policy.
 */
class PrivacyPolicyStrategy(
    private val legalUrlProvider: LegalUrlProvider,
) : LegalItemStrategy() {

    override val title: Int = R.string.legal_privacy_policy

    override fun url(): String = legalUrlProvider.privacyPolicyUrl()

    override fun route(): String = Routes.PRIVACY_POLICY
}
