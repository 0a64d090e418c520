/*
 * Memberless marker extending TypeMarker; TypeConstructorMarker and TypeParameterMarker build on
 * it.
 */
package typesystem

interface SimpleTypeMarker : TypeMarker
