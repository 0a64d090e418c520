/*
 * Treats a coordinate as usable only when present and not exactly zero.
 */
package app.serp

internal fun isValidCoordinate(coordinate: Double?): Boolean =
    coordinate.isNonZeroCoordinate()

private fun Double?.isNonZeroCoordinate(): Boolean =
    this != null && this != 0.0
