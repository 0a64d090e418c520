/*
 * NumericBase case with optional scale and count ranges held as pairs, read-only from outside.
 */
package app.measure

class RangePair protected constructor() : NumericBase() {
    var scaleRange: Pair<Float, Float>? = null
        private set
    var countRange: Pair<Int, Int>? = null
        private set
}
