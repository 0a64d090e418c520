/*
 * Closed set of four consent screen actions, each a singleton.
 */
package app.consent2

sealed class ConsentEvent {
    object OpenCookieSettings : ConsentEvent()
    object AcceptAll : ConsentEvent()
    object AcceptEssential : ConsentEvent()
    object ViewConsent : ConsentEvent()
}
