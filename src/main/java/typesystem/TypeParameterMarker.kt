/*
 * Memberless marker that is also a SimpleTypeMarker; getTypeParameterOf returns it or null.
 */
package typesystem

interface TypeParameterMarker : SimpleTypeMarker
