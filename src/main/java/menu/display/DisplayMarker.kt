/*
 * Empty sealed marker interface whose implementations must share its package and module.
 */
package menu.display

sealed interface DisplayMarker
