package recomposition

/**
 * Counts the compositions of the screens that increment it, for debugging recomposition.
 */
object RecompositionCounter {
    var count: Int = 0
}
