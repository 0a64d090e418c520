/*
 * Holds a review's quality and delivery scores as floats.
 */
package app.order2

data class Scores(
    val quality: Float,
    val delivery: Float
)
