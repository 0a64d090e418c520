/*
 * Pairs a supported language with its manifest URL.
 */
package app.menu.domain

data class DomainSupportedLanguage(val supportedLanguage: String, val manifestUrl: String)
