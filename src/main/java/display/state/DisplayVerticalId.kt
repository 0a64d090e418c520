/*
 * Inline value class that wraps a vertical's string id as its own type.
 */
package display.state

@JvmInline
value class DisplayVerticalId(val value: String)
