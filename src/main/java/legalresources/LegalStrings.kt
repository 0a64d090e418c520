/*
 * Keeps the resource ids of the legal list's titles in one object, so screens refer to them by
 * these names.
 */
package legalresources

/**
 * The titles of the legal list's items.
 */
object LegalStrings {
    val terms_and_conditions = R.string.legal_terms_and_conditions
    val privacy_policy = R.string.legal_privacy_policy
    val cookies_policy = R.string.legal_cookies_policy
    val acknowledgements = R.string.legal_acknowledgements
    val eula = R.string.legal_eula
    val omnibus_legal = R.string.legal_omnibus
}
