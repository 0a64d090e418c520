/*
 * Memberless marker; captureOf returns it and getTypeOfCapture takes it.
 */
package typesystem

interface TypeArgumentMarker : TypeSystemMarker
