/*
 * Keeps the distance as given and prints it with one decimal followed by mi, so 2.345 becomes 2.3
 * mi.
 */
package app.format

class ImperialDistanceFormatter : DistanceFormatter() {
    companion object {}

    override fun convertDistance(distance: Double): Double{
        return distance
    }

    override fun unitPattern(distance: Double): String {
        return "%.1f mi"
    }
}
