/*
 * Memberless marker under TypeSystemMarker; getProjection takes it.
 */
package typesystem

interface TypeParameterBoundsMarker : TypeSystemMarker
