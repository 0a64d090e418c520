/*
 * Root memberless marker for types; SimpleTypeMarker and TypeVariableMarker extend it.
 */
package typesystem

interface TypeMarker
