/*
 * Declares an empty sealed base type, so its subclasses form a closed set that when checks can
 * cover fully.
 */
package menu.display

sealed class DisplayContent
