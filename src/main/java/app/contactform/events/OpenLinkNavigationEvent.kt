package app.contactform.events

/**
 * Opens [url] outside the app.
 */
data class OpenLinkNavigationEvent(val url: String) : NavigationEvent()
