/*
 * Memberless marker that is also a SimpleTypeMarker; asTypeConstructor returns it.
 */
package typesystem

interface TypeConstructorMarker : SimpleTypeMarker
