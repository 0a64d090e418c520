/*
 * Declares an empty marker interface that gives implementers no members or behavior.
 */
package menu.display

interface BasketMarker
