/*
 * Writes a consent cookie for a URL through the WebView cookie manager, storing "full" or
 * "necessary" according to the flag.
 */
package app.cookieconsent

import android.webkit.CookieManager

class CookieConsentWriter(
    private val cookieManager: CookieManager
) {
    fun setConsent(url: String, fullConsent: Boolean) {
        val consentLevel = if (fullConsent) "full" else "necessary"
        cookieManager.setCookie(url, "je-cookieConsent=" + consentLevel)
    }
}
