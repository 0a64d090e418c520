/*
 * Holds a language, a fall-back language and the list of supported languages.
 */
package app.menu.domain

data class DomainMenuLanguageInfo(
    val language: String,
    val fallBackLanguage: String,
    val supportedLanguages: List<DomainSupportedLanguage>
)
