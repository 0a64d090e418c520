/*
 * Values below 1.0 are multiplied by 1000 and shown as whole metres; all other values are shown in
 * kilometres with one decimal. Both methods must use the same 1.0 threshold, so 0.4567 prints as
 * 457 m and 1.24 as 1.2 km.
 */
package app.format

class MetricDistanceFormatter : DistanceFormatter() {

    companion object {}

    override fun convertDistance(distance: Double): Double{
        return if (distance < 1.0) {
            distance * 1000
        } else {
            distance
        }
    }

    override fun unitPattern(distance: Double): String {
        return if (distance < 1.0) {
            "%.0f m"
        } else {
            "%.1f km"
        }
    }
}
