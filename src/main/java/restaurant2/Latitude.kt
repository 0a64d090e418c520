/*
 * Wraps a latitude coordinate in its own type instead of a bare Double.
 */
package restaurant2

data class Latitude(
    val value: Double
)
