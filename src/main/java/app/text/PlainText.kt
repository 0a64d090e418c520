/*
 * A text resource that carries its text as a literal string rather than a resource id.
 */
package app.text

public data class PlainText(val text: String) : TextResource()
