/*
 * Memberless marker; TypeList stores these, and context methods such as getType read them.
 */
package typesystem

interface TypeArgumentListMarker
