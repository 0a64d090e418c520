/*
 * Memberless marker extending TypeVariableMarker; getUpperBound returns it.
 */
package typesystem

interface TypeBoundsMarker : TypeVariableMarker
