/*
 * Pairs a value with an optional string map of extras, null by default.
 */
package app.menu.dialogs2

data class BlockWithExtras<out T>(val data: T, val extras: Map<String, String>? = null)
