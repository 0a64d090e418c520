/*
 * Memberless base marker; several markers extend it, and many context methods accept it.
 */
package typesystem

interface TypeSystemMarker
