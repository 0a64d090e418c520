/*
 * Maps a deep-link key string to one of five injected legal item strategies; the keys match the
 * values LegalItemsBuilder stores under the deep_link_legal_item intent extra.
 */
package legal

import strategies.CookiesPolicyStrategy
import strategies.EulaStrategy
import strategies.LegalItemStrategy
import strategies.OmnibusLegalStrategy
import strategies.PrivacyPolicyStrategy
import strategies.TermsAndConditionsStrategy

/**
 * Resolves a legal item deep-link key into the corresponding legal item strategy.
 */
class LegalItemResolver(
    private val termsAndConditionsStrategy: TermsAndConditionsStrategy,
    private val privacyPolicyStrategy: PrivacyPolicyStrategy,
    private val cookiesPolicyStrategy: CookiesPolicyStrategy,
    private val eulaStrategy: EulaStrategy,
    private val omnibusLegalStrategy: OmnibusLegalStrategy
) {
    /**
     * Matching is exact and case-sensitive, with no default branch: any key not listed throws
     * IllegalArgumentException, so a key the builder sends that lacks a branch here would fail
     * when resolved.
     */
    fun resolve(argument: String): LegalItemStrategy {
        return when (argument) {
            "deep_link_terms_and_conditions" -> termsAndConditionsStrategy
            "deep_link_privacy_policy" -> privacyPolicyStrategy
            "deep_link_cookies_policy" -> cookiesPolicyStrategy
            "deep_link_eula" -> eulaStrategy
            "deep_link_omnibus" -> omnibusLegalStrategy
            else -> throw IllegalArgumentException("Must add extra DEEP_LINK_LEGAL_ITEM when creating LegalItemActivity")
        }
    }
}
