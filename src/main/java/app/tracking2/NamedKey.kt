/*
 * Sealed base class whose name holds the string of each key object.
 */
package app.tracking2

sealed class NamedKey(val name: String)
