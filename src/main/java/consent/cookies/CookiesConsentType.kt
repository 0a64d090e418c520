/*
 * Two consent levels: all cookies, or only the required ones.
 */
package consent.cookies

enum class CookiesConsentType {
    ALL,
    REQUIRED,
}
