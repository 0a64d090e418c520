/*
 * Singleton case of the sealed FormLinkEvent hierarchy, holding no fields.
 */
package app.contactform.events

data object ContactFormLinkEvent : FormLinkEvent()
