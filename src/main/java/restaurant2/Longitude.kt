/*
 * Wraps a longitude Double in its own type, with data-class value equality.
 */
package restaurant2

data class Longitude(val value: Double)
