/*
 * Holds one supported locale; locale, selection and language each return that same value
 * unchanged.
 */
package app.locale2

/**
 * The app language in use.
 */
data class AppLanguageState(
    val supportedLocale: SupportedLocale,
) {
    val locale: SupportedLocale get() = supportedLocale
    val selection: SupportedLocale get() = supportedLocale
    val language: SupportedLocale get() = supportedLocale
}
