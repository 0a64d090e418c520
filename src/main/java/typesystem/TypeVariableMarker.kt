/*
 * Memberless marker extending TypeMarker; TypeBoundsMarker extends it in turn.
 */
package typesystem

interface TypeVariableMarker : TypeMarker
