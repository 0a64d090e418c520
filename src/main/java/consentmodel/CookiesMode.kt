package consentmodel

/**
 * The cookies the user agreed to: ALL, or only the REQUIRED ones.
 */
enum class CookiesMode {
    ALL,
    REQUIRED,
}
