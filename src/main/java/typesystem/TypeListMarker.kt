/*
 * Memberless marker implemented by TypeList; the context reads it through size and
 * getListArgument.
 */
package typesystem

interface TypeListMarker
