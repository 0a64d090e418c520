/*
 * Declares an empty interface with no members to implement.
 */
package menu.valvivan

interface ValviVanMarker
