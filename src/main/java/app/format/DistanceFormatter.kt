/*
 * Template for distance text: subclasses convert the value and pick a format pattern, both based
 * on the original distance, and formatDistance applies the pattern to the converted value.
 */
package app.format

abstract class DistanceFormatter {
    fun formatDistance(distance: Double): String {
        val formattedDistance = convertDistance(distance)
        return String.format(unitPattern(distance), formattedDistance)
    }

    protected abstract fun unitPattern(distance: Double): String

    protected abstract fun convertDistance(distance: Double): Double
}
