/*
 * Inline value class that wraps a vertical's title string as its own type.
 */
package display.state

@JvmInline
value class DisplayVerticalTitle(val value: String)
