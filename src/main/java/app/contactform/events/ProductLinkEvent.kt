package app.contactform.events

/**
 * A link of the product info screen (its content report page) was tapped.
 */
data class ProductLinkEvent(val url: String) : FormLinkEvent()
