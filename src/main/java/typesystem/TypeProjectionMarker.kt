/*
 * Memberless marker returned by getTypeConstructor and getArgumentAt.
 */
package typesystem

interface TypeProjectionMarker
