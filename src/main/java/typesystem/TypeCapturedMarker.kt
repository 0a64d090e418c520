/*
 * Memberless marker extending TypeSystemMarker, accepted wherever that type is expected.
 */
package typesystem

interface TypeCapturedMarker : TypeSystemMarker
